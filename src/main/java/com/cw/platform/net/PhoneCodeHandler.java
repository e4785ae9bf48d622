/*
 * Parses the phone validation code reply into a BindValidateCodeResponse. Status 200 passes
 * validatecode to onSuccess, other statuses pass error and errorMsg to onFail, and bad JSON gives
 * ERROR_JSON_PARSE. The reply is URL-decoded first, falling back to the raw text if decoding
 * fails.
 */
package com.cw.platform.net;

import com.cw.platform.response.BindValidateCodeResponse;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCodeHandler implements ResultListener {

	private ResultCallback callback;

	public PhoneCodeHandler(ResultCallback callback) {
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
			BindValidateCodeResponse phoneCode = new BindValidateCodeResponse();
			phoneCode.setStatus(status);
			if (200 == status) {
				phoneCode.setValidateCode(JsonUtils.getString(jsonObj, "validatecode"));
				
				this.callback
						.onSuccess(phoneCode);

			} else {
				// Both error and errorMsg must be present; a missing one turns the failure into
				// ERROR_JSON_PARSE with the JSON exception's message.
				phoneCode.setError(jsonObj.getInt("error"));
				phoneCode.setErrorMsg(jsonObj.getString("errorMsg"));
				this.callback.onFail(phoneCode.getError(), phoneCode.getErrorMsg());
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
