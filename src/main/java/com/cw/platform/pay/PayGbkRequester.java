/*
 * Sends a payment request described by a ResponsePay with GBK encoding and no encryption. The
 * reply is parsed by PayResponseParser into key=value fields.
 */
package com.cw.platform.pay;

import android.content.Context;

import com.cw.platform.http.AsyncGetRequest;
import com.cw.platform.http.AsyncPostRequest;
import com.cw.platform.response.ResponsePay;

public class PayGbkRequester {

	public static void send(Context context, ResponsePay pay, PayCallback callback) {
		// Only a method equal to "GET", ignoring case, uses GET; any other value, including null,
		// falls through to POST.
		if("GET".equalsIgnoreCase(pay.getMethod())) {
			new AsyncGetRequest().get(context, pay.getUrl(), null, pay.getParameter(), new PayResponseParser(callback), "GBK", false);
		}
		else {
			// Params and body data are null, so only pay.getParameter() is sent.
			new AsyncPostRequest().post(context, pay.getUrl(), null, pay.getParameter(), null, new PayResponseParser(callback), "GBK", false);
		}
	}
}
