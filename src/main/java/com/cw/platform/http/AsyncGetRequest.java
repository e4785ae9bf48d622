/*
 * Runs one HTTP request on a new thread and reports the outcome through a ResultListener. The
 * short get overload passes "GET" as the method and a null state to the full overload. The full
 * overload calls HttpClient.request with no body data. A non-empty body goes to onComplete; an
 * empty body and each caught exception go to onException with an error code.
 */
package com.cw.platform.http;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.cw.platform.net.ResultListener;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.StringUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class AsyncGetRequest {

	/**
	 * 以GET方式异步请求
	 * @param context
	 * @param url 地址
	 * @param params 请求参数
	 * @param parameters 内容
	 * @param listener 服务器回调
	 * @param enc 编码
	 * @param encryption 是否加密
	 */
	public void get(final Context context, final String url, final Map<String, String> params, final String parameters, 
			final ResultListener listener, final String enc, final boolean encryption) {
		get(context, url, params, parameters, "GET", listener, null, enc, encryption);
	}
	/**
	 * 在新线程里发起请求
	 * @param httpMethod 请求方式
	 * @param state 回调时原样传回
	 */
	public void get(final Context context, final String url, final Map<String, String> params, final String parameters, final String httpMethod,
			final ResultListener listener, final Object state, final String enc, final boolean encryption) {		
		// Each call starts its own thread, so callbacks run off the caller's thread and concurrent
		// requests may finish in any order.
		new Thread() {
			@Override
			public void run() {				
				try {
					String bodyRet = HttpClient.request(context, url, httpMethod, params, parameters, null, enc, encryption);
					// An empty body is treated as a failure: it is reported as server busy, with a
					// NullPointerException carrying a localized tip, and never reaches onComplete.
					if(StringUtils.isEmpty(bodyRet)) {
						listener.onException(ErrorCodes.ERROR_SERVER_BUSY, new NullPointerException(context.getString(ResourceLoader.StringIds.tipReceiveNullData).toString()));
					}
					else {
						listener.onComplete(bodyRet, state);
					}
				} catch (FileNotFoundException e) {
					// FileNotFoundException is a subclass of IOException, so it must be caught
					// first; both map to the same server error code.
					listener.onException(ErrorCodes.ERROR_SERVER, e);
				} catch (IOException e) {
					listener.onException(ErrorCodes.ERROR_SERVER, e);
				} catch (NetworkErrorException e) {
					// NetworkErrorException is not an IOException, so it gets a separate code for
					// a lost connection.
					listener.onException(ErrorCodes.ERROR_NETWORD_DISCONNECT, e);
				}
			}
		}.start();
	}
}
