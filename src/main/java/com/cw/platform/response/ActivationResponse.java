/*
 * Adds a single key string to the inherited status and error fields.
 */
package com.cw.platform.response;

/**
 * 设备激活返回
 */
public class ActivationResponse extends BaseResponse {
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
