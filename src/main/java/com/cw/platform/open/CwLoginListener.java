package com.cw.platform.open;

/**
 * 登录回调监听器
 */
public interface CwLoginListener {
	
	/**
	 * 登录
	 */
	public void callback(CwLogin cwlogin);

}
