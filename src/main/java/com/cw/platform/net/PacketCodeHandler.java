/*
 * Reads a pack code reply into a ResponsePackCode. A 200 status carries the packcode value to
 * onSuccess, any other status sends the server's error and errorMsg to onFail, and malformed JSON
 * becomes ERROR_JSON_PARSE.
 */
package com.cw.platform.net;

import com.cw.platform.response.ResponsePackCode;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包码返回值处理类
 */
public class PacketCodeHandler implements ResultListener {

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
	public PacketCodeHandler(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onComplete(String ret, Object obj) {
		if (!StringUtils.isEmpty(ret)) {
			try {
				// The whole reply is URL-decoded before parsing; if decoding fails, the raw text
				// is parsed as is.
				ret = URLDecoder.decode(ret, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			JSONObject jsonObj = new JSONObject(ret);

			int status = jsonObj.getInt("status");
			ResponsePackCode packetCode = new ResponsePackCode();
			packetCode.setStatus(status);
			if (200 == status) {
				packetCode.setPackCode(JsonUtils.getString(
						jsonObj, "packcode"));
				this.callback.onSuccess(packetCode);
			} else {
				// Both error and errorMsg are required here; if either is missing, the
				// JSONException path reports ERROR_JSON_PARSE instead of the server error.
				packetCode.setError(jsonObj.getInt("error"));
				packetCode.setErrorMsg(jsonObj.getString("errorMsg"));
				this.callback.onFail(packetCode.getError(), packetCode
						.getErrorMsg());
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
