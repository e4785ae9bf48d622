package com.cw.platform.open;

/**
 * 结果回调监听器，code 为 CwErrorCode 中的值
 */
public interface CwCallbackListener {

	/**
	 * Which listener runs, and on which thread, is up to the caller that holds it.
	 */
	public void callback(int code);

}
