/*
 * Pairs an app id with a URL string, each read and written through plain accessors.
 */
package com.cw.platform.response;

public class ResponseAppUrl extends BaseResponse {

	private int appId;
	private String url;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
