/*
 * Extends ResponseLogin with one password string that can be read and set.
 */
package com.cw.platform.response;

/**
 * 快速注册返回：登录信息加上服务器生成的密码
 */
public class QuickRegisterResponse extends ResponseLogin {
	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
