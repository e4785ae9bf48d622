/*
 * Carries the default server's id, area and name as strings, the current Area and Server objects,
 * and the list of areas, all set and read through plain accessors without checks or copies.
 */
package com.cw.platform.response;

import com.cw.platform.model.Area;
import com.cw.platform.model.Server;

import java.util.List;

public class ResponseChannels extends BaseResponse {
	private String defaultServerId;// 默认区服id
	private String defaultServerArea;// 默认区服所属区
	private String defaultServerName;// 默认区服名字
	private Area curArea;
	private Server curServer;
	private List<Area> areas;

	public String getDefaultServerId() {
		return defaultServerId;
	}

	public void setDefaultServerId(String defaultServerId) {
		this.defaultServerId = defaultServerId;
	}

	public String getDefaultServerArea() {
		return defaultServerArea;
	}

	public void setDefaultServerArea(String defaultServerArea) {
		this.defaultServerArea = defaultServerArea;
	}

	public String getDefaultServerName() {
		return defaultServerName;
	}

	public void setDefaultServerName(String defaultServerName) {
		this.defaultServerName = defaultServerName;
	}

	public List<Area> getAreas() {
		return areas;
	}

	public void setAreas(List<Area> areas) {
		this.areas = areas;
	}

	public Area getCurArea() {
		return curArea;
	}

	public void setCurArea(Area curArea) {
		this.curArea = curArea;
	}

	public Server getCurServer() {
		return curServer;
	}

	public void setCurServer(Server curServer) {
		this.curServer = curServer;
	}

	/**
	 * Builds a bracketed text of every field plus the inherited getStatus() and getError();
	 * curArea, curServer and areas print through their own toString, and unset fields print as
	 * null. Unlike ResponseConfig and ResponseLogin, no constructor reads this text back.
	 */
	@Override
	public String toString() {
		return "ResponseChannels [defaultServerId=" + defaultServerId + ", defaultServerArea=" + defaultServerArea
				+ ", defaultServerName=" + defaultServerName + ", curArea=" + curArea + ", curServer=" + curServer
				+ ", areas=" + areas + ", getStatus()=" + getStatus() + ", getError()=" + getError() + "]";
	}

}
