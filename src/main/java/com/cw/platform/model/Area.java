/*
 * Holds an area id, a name and a server list. The id has a setter but no getter, and servers stays
 * null until setServers is called.
 */
package com.cw.platform.model;

import java.util.List;

/**
 * 游戏大区及其服务器
 */
public class Area {
	private int areaId;
	private String name;
	private List<Server> servers;

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Server> getServers() {
		return servers;
	}

	public void setServers(List<Server> servers) {
		this.servers = servers;
	}
}
