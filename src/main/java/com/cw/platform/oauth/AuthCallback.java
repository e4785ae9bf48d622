/*
 * A two-outcome auth result: onSuccess receives the parsed user-info object, and onFail receives a
 * code and a message.
 */
package com.cw.platform.oauth;

/**
 * 第三方授权回调，在主线程调用
 */
public interface AuthCallback {

	public void onSuccess(Object obj);

	public void onFail(int code, String msg);

}
