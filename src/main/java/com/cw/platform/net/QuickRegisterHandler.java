/*
 * Completes a quick registration: the reply is URL-decoded and parsed, and on status 200 a
 * QuickRegisterResponse is filled with account, server, session and sign fields. With a non-null
 * context, it writes the user id, username, optionally the password, and a cleared tip_bind_phone
 * flag to PrefsStore. It then sets the login type and stores the response via
 * AccountCache.saveLogin before onSuccess. Other statuses send error and errorMsg to onFail, and
 * JSON errors send ERROR_JSON_PARSE.
 */
package com.cw.platform.net;

import android.content.Context;

import com.cw.platform.api.AccountCache;
import com.cw.platform.response.QuickRegisterResponse;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickRegisterHandler implements ResultListener {

	/**
	 * May be null; preference writes are then skipped, but it is still passed to
	 * AccountCache.saveLogin.
	 */
	private Context context;
	private ResultCallback callback;

	public QuickRegisterHandler(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onComplete(String ret, Object obj) {
		if (!StringUtils.isEmpty(ret)) {
			try {
				ret = URLDecoder.decode(ret, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			JSONObject jsonObj = new JSONObject(ret);
			
			int status = jsonObj.getInt("status");
			QuickRegisterResponse quickRegister = new QuickRegisterResponse();
			quickRegister.setStatus(status);
			if (200 == status) {
				quickRegister.setUserId(JsonUtils.getLong(jsonObj, "userid"));
				quickRegister.setUsername(JsonUtils.getString(jsonObj, "username"));
				quickRegister.setAppServer(JsonUtils.getString(jsonObj, "appserver"));
				quickRegister.setAppPort(JsonUtils.getInt(jsonObj, "appport"));
				quickRegister.setSessionId(JsonUtils.getString(jsonObj, "sessionid"));
				quickRegister.setToken(JsonUtils.getString(jsonObj, "token"));
				// Any nonzero bandphoneflag counts as bound, e.g. 2 gives true and 0 gives false;
				// bandemailflag below is read the same way.
				quickRegister.setBandPhoneFlag(JsonUtils.getInt(jsonObj, "bandphoneflag")==0 ? false : true);
				quickRegister.setBandMailFlag(JsonUtils.getInt(jsonObj, "bandemailflag")==0 ? false : true);
				quickRegister.setIconUrl(JsonUtils.getString(jsonObj, "iconurl"));
				quickRegister.setOpenid(JsonUtils.getString(jsonObj, "openid"));
				quickRegister.setTimestamp(JsonUtils.getLong(jsonObj, "timestamp"));
				quickRegister.setSign(JsonUtils.getString(jsonObj, "sign"));
				quickRegister.setPassword(JsonUtils.getString(jsonObj, "password"));
				if (context != null) {
					PrefsStore.getInstance(context).saveLong("user_id",
							quickRegister.getUserId());
					PrefsStore.getInstance(context).saveString("username",
							quickRegister.getUsername());
					
					// The password is stored only when "isSave" is true, which is the default if
					// never set.
					if (PrefsStore.getInstance(context).getBoolean("isSave", true)) {
						PrefsStore.getInstance(context).saveString("password",
								quickRegister.getPassword());
					}
					// Set to false on every successful quick registration that has a context.
					PrefsStore.getInstance(context).saveBoolean("tip_bind_phone",
							false);
				}
				// Login type and caching happen after the preference writes and before the
				// callback, so onSuccess sees a response already saved.
				quickRegister.setLoginType(ResponseLogin.LoginType.chuangwan);
				AccountCache.saveLogin(context, quickRegister);
				this.callback.onSuccess(quickRegister);
			} else {
				quickRegister.setError(jsonObj.getInt("error"));
				// A failed reply without errorMsg is reported as ERROR_JSON_PARSE instead of the
				// server error.
				quickRegister.setErrorMsg(jsonObj.getString("errorMsg"));
				this.callback.onFail(quickRegister.getError(), quickRegister.getErrorMsg());
			}

		} catch (JSONException e) {
			e.printStackTrace();
			this.callback.onFail(ErrorCodes.ERROR_JSON_PARSE,
					e.getMessage());
		}
	}

	@Override
	public void onException(int errorCode, Exception e) {
		this.callback.onFail(errorCode, e.getMessage());
	}

}
