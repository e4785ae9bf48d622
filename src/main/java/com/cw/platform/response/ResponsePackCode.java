/*
 * Carries a single pack code string, set and read through plain accessors.
 */
package com.cw.platform.response;

public class ResponsePackCode extends BaseResponse {
	private String packCode;

	public String getPackCode() {
		return packCode;
	}

	public void setPackCode(String packcode) {
		this.packCode = packcode;
	}

}
