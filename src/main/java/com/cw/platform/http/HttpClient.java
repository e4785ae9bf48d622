/*
 * Performs one blocking HTTP request and returns the whole body decoded with the given charset.
 * Params are joined in map iteration order as key=encoded-value. With encryption on, the joined
 * string is encrypted by Crypto with the key stored in PrefsStore under ENCRYPTION_CODE and sent
 * as content=<hex>. GET requests, and requests with a raw data body, carry the params in the query
 * string; otherwise the form becomes the POST body.
 */
package com.cw.platform.http;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.cw.platform.util.Crypto;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.SystemUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP 请求：参数以 key=value&amp;... 表单发送，加密时整串用初始化返回的密钥加密后以 content=密文 发送
 */
public class HttpClient {

	private static final int TIMEOUT = 15000;

	/**
	 * @param params 请求参数，可为 null
	 * @param parameters 原样发送的内容 (params 为 null 时使用)
	 * @param data 附带数据，不为 null 时作为请求体，参数放到地址上
	 * @param enc 编码
	 * @param encryption 是否加密参数
	 * @return 服务器返回的文本
	 */
	public static String request(Context context, String url, String method, Map<String, String> params,
			String parameters, byte[] data, String enc, boolean encryption) throws IOException, NetworkErrorException {
		// The connectivity check comes first, and callers map NetworkErrorException to a separate
		// code; UserInfoRequest maps it to ERROR_NETWORD_DISCONNECT.
		if (!SystemUtils.isConnectInternet(context)) {
			throw new NetworkErrorException("network disconnected");
		}
		String body = parameters;
		if (params != null) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Null values are sent as empty strings. Only values are URL-encoded, not keys.
				String value = entry.getValue() == null ? "" : entry.getValue();
				sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value, enc));
			}
			body = sb.toString();
			if (encryption) {
				try {
					body = "content=" + Crypto.Encrypt(body, PrefsStore.getInstance(context).getString(PrefsStore.ENCRYPTION_CODE));
				} catch (Exception e) {
					// Wrapping the encryption failure means callers see it as an ordinary
					// IOException.
					throw new IOException(e);
				}
			}
		}
		boolean get = "GET".equalsIgnoreCase(method);
		if ((get || data != null) && body != null && body.length() > 0) {
			// Example: url "a?x=1" with body "k=v" becomes "a?x=1&k=v". An empty body adds
			// nothing.
			url = url + (url.contains("?") ? "&" : "?") + body;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Any method other than GET, compared case-insensitively, is sent as POST.
			conn.setRequestMethod(get ? "GET" : "POST");
			if (!get) {
				// The body precedence is data, then the form string, then an empty array.
				byte[] out = data != null ? data : (body == null ? new byte[0] : body.getBytes(enc));
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", data != null ? "application/octet-stream"
						: "application/x-www-form-urlencoded; charset=" + enc);
				OutputStream os = conn.getOutputStream();
				os.write(out);
				os.close();
			}
			// HttpURLConnection throws IOException here for error statuses of 400 and above.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return new String(buf.toByteArray(), enc);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 远程文件大小，取不到时为 -1
	 */
	public static long getContentLength(URL url) {
		// getContentLength connects with the default GET method and reports -1 when the length
		// header is missing. Connection failures also return -1.
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			return conn.getContentLength();
		} catch (IOException e) {
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
