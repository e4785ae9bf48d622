/*
 * Reads an avatar query reply into an AvatarInfo. Status 200 copies url, path and filename into it
 * and calls onSuccess, other statuses call onFail with the error field and an empty message, and
 * JSON errors report ERROR_JSON_PARSE. The reply is URL-decoded before parsing, keeping the raw
 * text if decoding throws.
 */
package com.cw.platform.net;

import com.cw.platform.response.AvatarInfo;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询头像返回值处理类
 */
public class QueryAvatarHandler implements ResultListener {

	/**
	 * 回调接口
	 */
	private ResultCallback callback;

	/**
	 * 构造函数
	 * 
	 * @param callback
	 *            回调接口
	 */
	public QueryAvatarHandler(ResultCallback callback) {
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
			AvatarInfo queryAvatar = new AvatarInfo();
			// Status is set before branching so the object always records it, though only the
			// success path hands the object to the callback.
			queryAvatar.setStatus(status);

			if (200 == status) {
				queryAvatar.setUrl(JsonUtils.getString(jsonObj, "url"));
				queryAvatar.setPath(JsonUtils
						.getString(jsonObj, "path"));
				queryAvatar.setFileName(JsonUtils.getString(
						jsonObj, "filename"));
				this.callback.onSuccess(queryAvatar);

			} else {
				queryAvatar.setError(jsonObj.getInt("error"));
				this.callback.onFail(queryAvatar.getError(), "");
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
