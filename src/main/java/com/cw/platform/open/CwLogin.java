/*
 * Plain holder for three strings with setters and no checks. GameActivity's login listener prints
 * all three, so an unset field prints as "null".
 */
package com.cw.platform.open;

/**
 * 登录结果，交给游戏的 CwLoginListener
 */
public class CwLogin {

	/** 用户 id */
	private String openId;

	/** 会话凭证 */
	private String token;

	/** 账号 */
	private String username;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
