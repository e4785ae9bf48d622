/*
 * Sends a payment request described by a ResponsePay with UTF-8 encoding and no encryption.
 * PayCallbackAdapter expects the reply body to be a bare integer.
 */
package com.cw.platform.pay;

import android.content.Context;

import com.cw.platform.http.AsyncGetRequest;
import com.cw.platform.http.AsyncPostRequest;
import com.cw.platform.response.ResponsePay;

public class PayRequester {
	
	public static void send(Context context, ResponsePay pay, PayCallback callback) {
		// Only "GET", ignoring case, selects GET; null or any other method string is sent as POST.
		if("GET".equalsIgnoreCase(pay.getMethod())) {
			new AsyncGetRequest().get(context, pay.getUrl(), null, pay.getParameter(), new PayCallbackAdapter(callback), "UTF-8", false);
		}
		else {
			// No params map and no body bytes are passed; the request content is the parameter
			// string alone.
			new AsyncPostRequest().post(context, pay.getUrl(), null, pay.getParameter(), null, new PayCallbackAdapter(callback), "UTF-8", false);
		}
	}
	
	
}
