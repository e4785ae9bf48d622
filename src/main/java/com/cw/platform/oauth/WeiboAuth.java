/*
 * Builds the token-flow authorize URL and queries the user profile through UserInfoRequest. Here
 * parse never throws, so any well-formed JSON reply reaches onSuccess as a WeiboInfo. Provider
 * failures show up only in that object's fields.
 */
package com.cw.platform.oauth;

import android.app.Activity;

import com.cw.platform.model.Weibo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新浪微博授权：授权页地址和用户信息查询
 */
public class WeiboAuth {

	/** 本 SDK 在微博开放平台的 App Key */
	private static final String CLIENT_ID = "cwplatform";

	/** 授权完成后跳转的地址，WeiboActivity 以 http://sdk.sample.example 开头识别 */
	private static final String REDIRECT_URI = "http://sdk.sample.example/weibo/callback";

	private static final String AUTHORIZE_URL = "http://api.weibo.com/oauth2/authorize";

	private static final String USER_INFO_URL = "http://api.weibo.com/2/users/show.json";

	public static String getWeiboAuthUrl() {
		return AUTHORIZE_URL + "?response_type=token&display=mobile&client_id=" + CLIENT_ID + "&redirect_uri="
				+ REDIRECT_URI;
	}

	/**
	 * 查询微博用户信息，返回 WeiboInfo (失败时带 error)
	 */
	public static void requestUserInfo(Activity activity, Weibo weibo, AuthCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", weibo.getToken());
		// The uid is sent as its string form.
		params.put("uid", String.valueOf(weibo.getUid()));
		new UserInfoRequest() {
			@Override
			Object parse(JSONObject json) {
				WeiboInfo info = new WeiboInfo();
				// optLong yields 0 when id is absent.
				info.setId(json.optLong("id"));
				// optString yields "" rather than null when no error is present.
				info.setError(json.optString("error"));
				return info;
			}
		}.send(activity, USER_INFO_URL, params, callback);
	}
}
