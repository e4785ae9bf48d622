/*
 * Maps numeric error codes to message string ids. Codes 1 to 4 arise on the client: HTTP failure,
 * empty reply, no network and an unparseable reply. Codes 101 to 114 come back from the platform
 * server. getErrorMessageId is a single switch over these constants that returns a
 * ResourceLoader.StringIds id.
 */
package com.cw.platform.util;

/**
 * 错误码：前四个由客户端产生，其余由平台服务器在 error 字段返回
 */
public class ErrorCodes {

	/** 服务器错误 (HTTP 失败) */
	public static final int ERROR_SERVER = 1;
	/** 服务器繁忙 (空返回) */
	public static final int ERROR_SERVER_BUSY = 2;
	/** 网络未连接 */
	public static final int ERROR_NETWORD_DISCONNECT = 3;
	/** 返回数据解析失败 */
	public static final int ERROR_JSON_PARSE = 4;

	/** 账号或密码错误 */
	public static final int ERROR_INPUT = 101;
	/** 账号已存在 */
	public static final int ERROR_EXIXT_USERNAME = 102;
	/** 未登录或会话失效 */
	public static final int ERROR_USER_LOGIN = 103;
	/** 原密码错误 */
	public static final int ERROR_ORIGINAL_PWD = 104;
	/** 验证码错误 */
	public static final int ERROR_PHONE_CODE = 105;
	/** 验证码发送失败 */
	public static final int ERROR_SEND_PHONE = 106;
	/** 未绑定手机 */
	public static final int ERROR_UNBIND_PHONE = 107;
	/** 手机号与账号不符 (找回密码) */
	public static final int ERROR_PHONE_CORRECT_FGT = 108;
	/** 手机号与账号不符 (解绑) */
	public static final int ERROR_PHONE_CORRECT_UNBIND = 109;
	/** 验证码过期 */
	public static final int ERROR_UNBIND_OVERTIME = 110;
	/** appid 认证失败 */
	public static final int ERROR_APPID_OAUTH = 111;
	/** 支付请求失败 */
	public static final int ERROR_REQUEST_ALIPAY = 112;
	/** 支付渠道不可用 */
	public static final int ERROR_PAY_CHANNEL = 113;
	/** 头像上传失败 */
	public static final int ERROR_UPLOAD_AVATAR = 114;

	/**
	 * 错误码对应的提示文字资源 id
	 */
	public static Integer getErrorMessageId(int code) {
		// Every branch yields an id even though the return type is a boxed Integer. Any code with
		// no constant here falls to the unknown-error id: for example 0, 5, 100, 115 or a negative
		// value. A new server code needs both a constant and a case, or users see the generic
		// message.
		switch (code) {
		case ERROR_SERVER:
			return ResourceLoader.StringIds.tipErrorServer;
		case ERROR_SERVER_BUSY:
			return ResourceLoader.StringIds.tipErrorServerBusy;
		case ERROR_NETWORD_DISCONNECT:
			return ResourceLoader.StringIds.tipErrorNetwordDisconnect;
		case ERROR_JSON_PARSE:
			return ResourceLoader.StringIds.tipErrorJsonParse;
		case ERROR_INPUT:
			return ResourceLoader.StringIds.tipErrorInput;
		case ERROR_EXIXT_USERNAME:
			return ResourceLoader.StringIds.tipErrorExixtUsername;
		case ERROR_USER_LOGIN:
			return ResourceLoader.StringIds.tipErrorUserLogin;
		case ERROR_ORIGINAL_PWD:
			return ResourceLoader.StringIds.tipErrorOriginalPwd;
		case ERROR_PHONE_CODE:
			return ResourceLoader.StringIds.tipErrorPhoneCode;
		case ERROR_SEND_PHONE:
			return ResourceLoader.StringIds.tipErrorSendPhone;
		case ERROR_UNBIND_PHONE:
			return ResourceLoader.StringIds.tipErrorUnbindPhone;
		case ERROR_PHONE_CORRECT_FGT:
			return ResourceLoader.StringIds.tipErrorPhoneCorrectFgt;
		case ERROR_PHONE_CORRECT_UNBIND:
			return ResourceLoader.StringIds.tipErrorPhoneCorrectUnbind;
		case ERROR_UNBIND_OVERTIME:
			return ResourceLoader.StringIds.tipErrorUnbindOvertime;
		case ERROR_APPID_OAUTH:
			return ResourceLoader.StringIds.tipErrorAppidOauth;
		case ERROR_REQUEST_ALIPAY:
			return ResourceLoader.StringIds.tipErrorRequestAlipay;
		case ERROR_PAY_CHANNEL:
			return ResourceLoader.StringIds.tipErrorPayChannel;
		case ERROR_UPLOAD_AVATAR:
			return ResourceLoader.StringIds.tipErrorUploadAvatar;
		// This default catches the gap between the client and server ranges as well as unlisted
		// codes; code 200, for example, returns tipErrorUnknown.
		default:
			return ResourceLoader.StringIds.tipErrorUnknown;
		}
	}
}
