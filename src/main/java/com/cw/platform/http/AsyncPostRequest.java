/*
 * Sends one HTTP request, optionally with a byte body, on a new thread and delivers the result to
 * a ResultListener. The short post overload fixes the method to "POST" and the state to null. The
 * full overload accepts any method string and passes state back unchanged to onComplete. Empty
 * bodies and caught exceptions become onException calls carrying an error code.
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

public class AsyncPostRequest {
	

	/**
	 * 以POST方式异步请求
	 * @param context
	 * @param url 地址
	 * @param params 请求参数
	 * @param parameters 内容
	 * @param data 附带数据
	 * @param listener 服务器回调
	 * @param enc 编码
	 * @param encryption 是否加密
	 */
	public void post(final Context context, final String url, final Map<String, String> params, final String parameters, final byte[] data, 
			final ResultListener listener, final String enc, final boolean encryption) {
		// The pay requesters call this overload with null params and null data, so only the
		// parameters string is sent.
		post(context, url, params, parameters, data, "POST", listener, null, enc, encryption);
	}

	/**
	 * 在新线程里发起请求
	 * @param httpMethod 请求方式
	 * @param state 回调时原样传回
	 */
	public void post(final Context context, final String url, final Map<String, String> params, final String parameters, final byte[] data, final String httpMethod,
			final ResultListener listener, final Object state, final String enc, final boolean encryption) {		
		// A new thread per call means the listener is invoked on that worker thread, not on the
		// caller's thread.
		new Thread() {
			@Override
			public void run() {				
				try {
					// data may be null; it is handed straight to HttpClient.request along with the
					// encoding and encryption flag.
					String bodyRet = HttpClient.request(context, url, httpMethod, params, parameters, data, enc, encryption);
					if(StringUtils.isEmpty(bodyRet)) {
						// An empty response is reported as server busy rather than as a success
						// with an empty string.
						listener.onException(ErrorCodes.ERROR_SERVER_BUSY, new NullPointerException(context.getString(ResourceLoader.StringIds.tipReceiveNullData).toString()));
					}
					else {
						listener.onComplete(bodyRet, state);
					}
				} catch (FileNotFoundException e) {
					listener.onException(ErrorCodes.ERROR_SERVER, e);
				} catch (IOException e) {
					listener.onException(ErrorCodes.ERROR_SERVER, e);
				} catch (NetworkErrorException e) {
					// Failures that are not I/O errors but network-state errors get the disconnect
					// code instead of the generic server code.
					listener.onException(ErrorCodes.ERROR_NETWORD_DISCONNECT, e);
				}
			}
		}.start();
	}
}
