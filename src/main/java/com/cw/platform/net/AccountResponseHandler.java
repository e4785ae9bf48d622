/*
 * Turns an account server reply into a ResponseLogin for a ResultCallback. The reply is
 * URL-decoded and parsed as JSON. On status 200 a new login is filled from its fields, the user id
 * is stored, the login is saved to AccountCache and onSuccess is called. Otherwise the server's
 * error code and message go to onFail, as do parse failures and transport exceptions.
 */
package com.cw.platform.net;

import android.content.Context;

import com.cw.platform.api.AccountCache;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.response.ResponseLogin.LoginType;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountResponseHandler implements ResultListener {
	private Context context;
	private ResultCallback callback;

	public AccountResponseHandler(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onComplete(String ret, Object seq) {
		if (!StringUtils.isEmpty(ret)) {
			try {
				// If decoding fails, the raw text is parsed as it arrived; an empty reply makes
				// the JSONObject constructor throw, which is reported as ERROR_JSON_PARSE.
				ret = URLDecoder.decode(ret, "UTF-8");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		try {
			JSONObject vret = new JSONObject(ret);
			int status = vret.getInt("status");
			ResponseLogin login = new ResponseLogin();
			login.setStatus(status);
			if (200 == status) {
				login.setUserId(JsonUtils.getLong(vret, "userid"));
				login.setAppServer(JsonUtils.getString(vret, "appserver"));
				login.setAppPort(JsonUtils.getInt(vret, "appport"));
				login.setSessionId(JsonUtils.getString(vret, "sessionid"));
				int bpf = JsonUtils.getInt(vret, "bandphoneflag");
				// Only 1 sets the phone flag, while any non-zero bandemailflag or bv sets the
				// other two; for example, 2 gives false for bandphoneflag but true for
				// bandemailflag.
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
				login.setIconUrl(JsonUtils.getString(vret, "iconurl"));
				login.setPhone(JsonUtils.getString(vret, "phone"));
				login.setEmail(JsonUtils.getString(vret, "email"));
				login.setOpenid(JsonUtils.getString(vret, "openid"));
				login.setTimestamp(JsonUtils.getLong(vret, "timestamp"));
				login.setSign(JsonUtils.getString(vret, "sign"));
				login.setUsername(JsonUtils.getString(vret, "username"));
				int bindphone = JsonUtils.getInt(vret, "bv");
				login.setBindPhoneFlag(bindphone == 0 ? false : true);
				login.setMsgNum(JsonUtils.getInt(vret, "mn"));
				login.setToken(JsonUtils.getString(vret, "token"));

				if (context != null) {
					PrefsStore.getInstance(context).saveLong("user_id", login.getUserId());
				}
				login.setLoginType(LoginType.chuangwan);
				// saveLogin persists the login's string form and replaces the cached login, so
				// later getLogin calls see this account.
				AccountCache.saveLogin(context, login);
				callback.onSuccess(login);
			} else {
				// A missing error or errorMsg field throws here and is reported as
				// ERROR_JSON_PARSE instead.
				login.setError(vret.getInt("error"));
				login.setErrorMsg(vret.getString("errorMsg"));
				callback.onFail(login.getError(), login.getErrorMsg());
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
