/*
 * Plain holder of a status, an error code and a message. The int fields default to 0, so an unset
 * status reads 0 rather than 200.
 */
package com.cw.platform.response;

/**
 * 服务器返回的基类：status 为 200 表示成功，否则 error/errorMsg 给出原因
 */
public class BaseResponse {
	private int status;
	private int error;
	private String errorMsg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
