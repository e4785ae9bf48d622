/*
 * Four order fields that can be read but have no setters here, so they stay null unless something
 * else assigns them.
 */
package com.cw.platform.response;

/**
 * GBK 网关的下单返回
 */
public class ResponsePayGbk extends BaseResponse {
	private String url;
	private String parameter;
	private String callback;
	private String orderNum;

	public String getUrl() {
		return url;
	}

	public String getParameter() {
		return parameter;
	}

	public String getCallback() {
		return callback;
	}

	public String getOrderNum() {
		return orderNum;
	}
}
