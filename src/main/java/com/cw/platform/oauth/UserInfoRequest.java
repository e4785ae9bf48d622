/*
 * On a new thread, runs a UTF-8, unencrypted GET through HttpClient, parses the body into a
 * JSONObject and hands it to the subclass's parse. The result, or a mapped failure code, is posted
 * to the activity's UI thread as onSuccess or onFail.
 */
package com.cw.platform.oauth;

import android.accounts.NetworkErrorException;
import android.app.Activity;

import com.cw.platform.http.HttpClient;
import com.cw.platform.util.ErrorCodes;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在后台线程 GET 第三方的用户信息接口，结果在主线程交给回调
 */
abstract class UserInfoRequest {

	/**
	 * 把返回的 JSON 转成用户信息，失败时抛出 AuthException
	 */
	abstract Object parse(JSONObject json) throws AuthException;

	/**
	 * Carries a provider's own error code unchanged to onFail.
	 */
	static class AuthException extends Exception {
		final int code;

		AuthException(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	void send(final Activity activity, final String url, final Map<String, String> params, final AuthCallback callback) {
		// Every send starts its own thread, and nothing here cancels it.
		new Thread() {
			@Override
			public void run() {
				int code;
				String msg;
				try {
					// Request, JSON parsing and parse run in one expression, so any failure skips
					// onSuccess.
					final Object info = parse(new JSONObject(HttpClient.request(activity, url, "GET", params, null, null, "UTF-8", false)));
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(info);
						}
					});
					// Returning here skips the failure posting below.
					return;
				} catch (AuthException e) {
					code = e.code;
					msg = e.getMessage();
				} catch (JSONException e) {
					code = ErrorCodes.ERROR_JSON_PARSE;
					msg = e.getMessage();
				} catch (IOException e) {
					// This also covers HTTP error statuses, which HttpURLConnection reports as
					// IOException.
					code = ErrorCodes.ERROR_SERVER;
					msg = e.getMessage();
				} catch (NetworkErrorException e) {
					code = ErrorCodes.ERROR_NETWORD_DISCONNECT;
					msg = e.getMessage();
				}
				// The values are copied into finals so the Runnable can capture them.
				final int failCode = code;
				final String failMsg = msg;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onFail(failCode, failMsg);
					}
				});
			}
		}.start();
	}
}
