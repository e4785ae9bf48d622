/*
 * Handles a login reply like the account handler, but updates the login already held by
 * AccountCache in place instead of building a new one. Only session-related fields are copied from
 * a status 200 reply, so values such as username, token or icon URL keep whatever the cached login
 * had. The updated login is not passed to saveLogin here, so its stored string stays unchanged.
 */
package com.cw.platform.net;

import android.content.Context;

import com.cw.platform.api.AccountCache;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseHandler implements ResultListener {
	private Context context;
	private ResultCallback callback;

	public LoginResponseHandler(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onComplete(String ret, Object seq) {
		if (!StringUtils.isEmpty(ret)) {
			try {
				ret = URLDecoder.decode(ret, "UTF-8");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		try {
			JSONObject vret = new JSONObject(ret);
			int status = vret.getInt("status");
			if (200 == status) {
				// getLogin never returns null; with nothing cached, it starts from the stored
				// string, which may be empty.
				ResponseLogin login = AccountCache.getLogin(context);
				login.setStatus(status);
				login.setUserId(JsonUtils.getLong(vret, "userid"));
				login.setAppServer(JsonUtils.getString(vret, "appserver"));
				login.setAppPort(JsonUtils.getInt(vret, "appport"));
				login.setSessionId(JsonUtils.getString(vret, "sessionid"));
				int bpf = JsonUtils.getInt(vret, "bandphoneflag");
				if (bpf == 1) {
					login.setBandPhoneFlag(true);
				} else {
					login.setBandPhoneFlag(false);
				}
				int bef = JsonUtils.getInt(vret, "bandemailflag");
				if (bef == 0) {
					login.setBandMailFlag(false);
				} else {
					login.setBandMailFlag(true);
				}
				login.setOpenid(JsonUtils.getString(vret, "openid"));
				login.setTimestamp(JsonUtils.getLong(vret, "timestamp"));
				login.setSign(JsonUtils.getString(vret, "sign"));

				if (context != null) {
					PrefsStore.getInstance(context).saveLong("user_id", login.getUserId());
				}
				callback.onSuccess(login);
			} else {
				// Failures carry the server's error code with an empty message; a missing error
				// field is reported as ERROR_JSON_PARSE.
				callback.onFail(vret.getInt("error"), "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFail(ErrorCodes.ERROR_JSON_PARSE, e.getMessage());
		}
	}

	@Override
	public void onException(int errCode, Exception ex) {
		callback.onFail(errCode, ex.getMessage());
	}

}
