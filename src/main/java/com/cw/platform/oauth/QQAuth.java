/*
 * Builds the token-flow authorize URL with mobile display and the simple-userinfo scope, and
 * checks a token through UserInfoRequest. A nonzero ret becomes an AuthException carrying ret and
 * msg. On success a new QQInfo is passed to onSuccess, and it takes no values from the reply.
 */
package com.cw.platform.oauth;

import android.app.Activity;

import com.cw.platform.model.QQ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * QQ 授权：授权页地址和用户信息查询
 */
public class QQAuth {

	/** 本 SDK 在 QQ 互联的应用 id */
	private static final String CLIENT_ID = "cwplatform";

	/** 授权完成后跳转的地址，QQActivity 以 auth://tauth.qq.com/ 识别 */
	private static final String REDIRECT_URI = "auth://tauth.qq.com/";

	private static final String AUTHORIZE_URL = "http://openmobile.qq.com/oauth2.0/m_authorize";

	private static final String USER_INFO_URL = "http://openmobile.qq.com/user/get_simple_userinfo";

	public static String getQqAuthUrl() {
		return AUTHORIZE_URL + "?response_type=token&display=mobile&scope=get_simple_userinfo&client_id=" + CLIENT_ID
				+ "&redirect_uri=" + REDIRECT_URI;
	}

	/**
	 * 查询 QQ 用户信息，ret 不为 0 时失败
	 */
	public static void requestUserInfo(Activity activity, QQ qq, AuthCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", qq.getAccessToken());
		params.put("openid", qq.getOpenid());
		// The same client id is sent again as oauth_consumer_key.
		params.put("oauth_consumer_key", CLIENT_ID);
		new UserInfoRequest() {
			@Override
			Object parse(JSONObject json) throws AuthException {
				// A missing ret reads as 0 and therefore passes.
				if (json.optInt("ret") != 0) {
					throw new AuthException(json.optInt("ret"), json.optString("msg"));
				}
				return new QQInfo();
			}
		}.send(activity, USER_INFO_URL, params, callback);
	}
}
