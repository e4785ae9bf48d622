/*
 * Carries a number and the SMS content that goes with it, both plain strings set and read through
 * accessors.
 */
package com.cw.platform.response;

/**
 * 转接号码返回
 *
 */
public class ResponseSpNumber extends BaseResponse {
	private String spNumber; // 号码
	private String content; // 短信内容

	public String getSpNumber() {
		return spNumber;
	}

	public void setSpNumber(String spnumber) {
		this.spNumber = spnumber;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
