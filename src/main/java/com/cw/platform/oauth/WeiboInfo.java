/*
 * A result holder that WeiboAuth fills with the reply's id and error text.
 */
package com.cw.platform.oauth;

/**
 * 新浪微博用户信息；查询失败时 id 为 0，error 为原因
 */
public class WeiboInfo {
	private long id;
	private String error;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
