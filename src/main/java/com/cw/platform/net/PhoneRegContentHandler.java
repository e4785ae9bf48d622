/*
 * Parses the reply carrying the content and spnumber values into a ResponseSpNumber and reports
 * it. Status 200 goes to onSuccess with both fields set, other statuses go to onFail with the
 * server's error and errorMsg, and JSON failures give ERROR_JSON_PARSE.
 */
package com.cw.platform.net;

import com.cw.platform.response.ResponseSpNumber;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegContentHandler implements ResultListener {

	private ResultCallback callback;

	public PhoneRegContentHandler(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onComplete(String ret, Object obj) {
		if (!StringUtils.isEmpty(ret)) {
			try {
				// Decoding happens before parsing, so percent-escapes in the reply become plain
				// characters, e.g. %7B becomes {; on failure the raw text is parsed.
				ret = URLDecoder.decode(ret, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			JSONObject jsonObj = new JSONObject(ret);
			
			int status = jsonObj.getInt("status");
			ResponseSpNumber phoneRegContent = new ResponseSpNumber();
			phoneRegContent.setStatus(status);
			if (200 == status) {
				phoneRegContent.setContent(JsonUtils.getString(jsonObj, "content"));
				phoneRegContent.setSpNumber(JsonUtils.getString(jsonObj, "spnumber"));
				
				this.callback
						.onSuccess(phoneRegContent);

			} else {
				// A failed reply must include error and errorMsg, or it is reported as a parse
				// error.
				phoneRegContent.setError(jsonObj.getInt("error"));
				phoneRegContent.setErrorMsg(jsonObj.getString("errorMsg"));
				this.callback.onFail(phoneRegContent.getError(), phoneRegContent.getErrorMsg());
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
