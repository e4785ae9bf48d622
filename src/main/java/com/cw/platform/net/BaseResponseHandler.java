/*
 * Turns a raw server reply into a BaseResponse and reports it to the ResultCallback given at
 * construction. onComplete URL-decodes the reply, parses it as JSON, and calls onSuccess when
 * status is 200 or onFail with the server's error and errorMsg otherwise. onException forwards the
 * given code and the exception's message to onFail.
 */
package com.cw.platform.net;

import com.cw.platform.response.BaseResponse;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本返回值处理类
 */
public class BaseResponseHandler implements ResultListener {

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
	public BaseResponseHandler(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onComplete(String ret, Object obj) {
		if (!StringUtils.isEmpty(ret)) {
			try {
				// If decoding throws, ret keeps its undecoded text and parsing still goes ahead.
				ret = URLDecoder.decode(ret, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			JSONObject jsonObj = new JSONObject(ret);

			int status = jsonObj.getInt("status");
			BaseResponse response = new BaseResponse();
			response.setStatus(status);
			if (200 == status) {
				this.callback.onSuccess(response);
			} else {
				// A non-200 reply must carry both error and errorMsg; if either is missing,
				// JSONException is thrown and the callback gets ERROR_JSON_PARSE instead.
				response.setError(jsonObj.getInt("error"));
				response.setErrorMsg(jsonObj.getString("errorMsg"));
				this.callback.onFail(response.getError(),
						response.getErrorMsg());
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
