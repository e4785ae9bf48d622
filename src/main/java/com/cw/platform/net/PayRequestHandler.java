/*
 * Reads the reply to a payment request into a ResponsePay. Unlike the other handlers, it parses
 * the reply as JSON without decoding it first and decodes only the url and parameter fields. On
 * status 200 it fills url, method, order number, sign key, parameter, typeid and an optional
 * callbackurl, then calls onSuccess. On failure, a non-empty parameter is decoded and sent with
 * code 0; otherwise the error field is sent with an empty message.
 */
package com.cw.platform.net;

import com.cw.platform.response.ResponsePay;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付请求返回值处理类
 */
public class PayRequestHandler implements ResultListener {

	private ResultCallback callback;

	public PayRequestHandler(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onComplete(String ret, Object obj) {
		try {
			JSONObject jsonObj = new JSONObject(ret);

			int status = jsonObj.getInt("status");
			ResponsePay responsePay = new ResponsePay();
			responsePay.setStatus(status);

			if (200 == status) {
				String url = JsonUtils.getString(jsonObj, "url");
				if (!StringUtils.isEmpty(url)) {
					try {
						// A failed url decode leaves the encoded url in place.
						url = URLDecoder.decode(url, "UTF-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				responsePay.setUrl(url);
				responsePay.setMethod(JsonUtils.getString(
						jsonObj, "method"));
				responsePay.setOrderNum(JsonUtils.getString(
						jsonObj, "ordernum"));
				responsePay.setSignKey(JsonUtils.getString(
						jsonObj, "signkey"));
				try {
					responsePay.setParameter(URLDecoder.decode(JsonUtils
							.getString(jsonObj, "parameter"), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				responsePay.setPayPartner(JsonUtils.getString(jsonObj, "typeid"));

				// callbackurl is optional; without it, setCallback is never called.
				if (jsonObj.has("callbackurl")) {
					responsePay.setCallback(JsonUtils.getString(
							jsonObj, "callbackurl"));
				}
				this.callback.onSuccess(responsePay);

			} else {
				try{
					String strSrc = JsonUtils.getString(jsonObj, "parameter");
					if(strSrc != null && !StringUtils.isEmpty(strSrc)){
						String strPara = URLDecoder.decode(strSrc, "UTF-8");
						// Returning here skips the error field, so a reply with parameter need not
						// carry error; any exception in this block falls through to reading error.
						this.callback.onFail(0, strPara);
						return;
					}
				}catch(Exception e){
				}
				responsePay.setError(jsonObj.getInt("error"));
				this.callback.onFail(responsePay.getError(), "");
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
