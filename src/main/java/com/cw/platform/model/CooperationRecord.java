/*
 * A string id and name pair with getters and setters and no checks. Both fields stay null until
 * set.
 */
package com.cw.platform.model;

/**
 * MyCard 合作方
 */
public class CooperationRecord {
	private String cooperationId;
	private String cooperationName;

	public String getCooperationId() {
		return cooperationId;
	}

	public void setCooperationId(String cooperationId) {
		this.cooperationId = cooperationId;
	}

	public String getCooperationName() {
		return cooperationName;
	}

	public void setCooperationName(String cooperationName) {
		this.cooperationName = cooperationName;
	}
}
