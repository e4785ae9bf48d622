/*
 * Integer result codes that the SDK hands to its callback listeners. 200 means success, and 100
 * through 109 report network, server, login, payment and sharing outcomes.
 */
package com.cw.platform.open;

public class CwErrorCode {
	
	/**
	 * Success is kept apart from the 100 to 109 error range.
	 */
	public static final int CW_SUCCESS = 200;
	
	/**
	 * Equals the lowest error code, CW_NETWORK_ERROR.
	 */
	private static final int CW_ERROR_BASE = 100;

	/** 网络错误 */
	public static final int CW_NETWORK_ERROR = 100;

	/** 服务器繁忙 */
	public static final int CW_SERVER_BUSY = 101;
	
	/** 应用信息验证失败：当初始化给予的appid等值无效时回调这个错误 */
	public static final int CW_OAUTH_FAIL = 102;

	/** 取消登陆 */
	public static final int CW_CANCEL_LOGIN = 103;

	/** 退出登陆 */
	public static final int CW_LOGOUT = 104;
	
	/** 取消支付 */
	public static final int CW_CANCEL_PAY = 105;
	
	/** 支付结束 */
	public static final int CW_PAY_FINISH = 106;
	
	/** 分享成功 */
	public static final int CW_SHARE_SUCCESS = 107;
	
	/** 分享失败 */
	public static final int CW_SHARE_FAIL = 108;
	
	/** 取消分享 */
	public static final int CW_SHARE_CANCEL = 109;
}
