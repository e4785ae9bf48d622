/*
 * Builds the token-flow authorize URL for this provider and fetches the user profile through
 * UserInfoRequest. A nonzero error_code in the reply becomes an AuthException carrying that code
 * and the error text. Otherwise the raw JSONObject is passed to onSuccess.
 */
package com.cw.platform.oauth;

import android.app.Activity;

import com.cw.platform.model.IAround;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 遇见 (iAround) 授权：授权页地址和用户信息查询
 */
public class IAroundAuth {

	/** 本 SDK 在遇见开放平台的应用 id */
	private static final String CLIENT_ID = "cwplatform";

	/** 授权完成后跳转的地址，IAroundActivity 以 http://www.iaround.com 开头识别 */
	private static final String REDIRECT_URI = "http://www.iaround.com/oauth/callback";

	private static final String AUTHORIZE_URL = "http://api.iaround.com/oauth2/authorize";

	private static final String USER_INFO_URL = "http://api.iaround.com/oauth2/user/info";

	public static String getLoginUrl() {
		return AUTHORIZE_URL + "?response_type=token&client_id=" + CLIENT_ID + "&redirect_uri=" + REDIRECT_URI;
	}

	/**
	 * 用授权得到的 token 查询用户信息，token 无效时回调 200006
	 */
	public static void requestUserInfo(Activity activity, IAround iAround, AuthCallback callback) {
		// The token and openid are taken from the IAround object as they are and sent as GET
		// parameters.
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", iAround.getToken());
		params.put("openid", iAround.getOpenid());
		new UserInfoRequest() {
			@Override
			Object parse(JSONObject json) throws AuthException {
				// optInt returns 0 when error_code is absent, so a reply without it counts as
				// success.
				if (json.optInt("error_code") != 0) {
					throw new AuthException(json.optInt("error_code"), json.optString("error"));
				}
				return json;
			}
		}.send(activity, USER_INFO_URL, params, callback);
	}
}
