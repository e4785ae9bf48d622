/*
 * Reads fields through optString, optInt and optLong defaults, so a missing or uncoercible key
 * yields "" or 0.
 */
package com.cw.platform.util;

import org.json.JSONObject;

/**
 * JSON 取值工具：缺少的字段返回空字符串或 0，不抛异常
 */
public class JsonUtils {

	public static String getString(JSONObject json, String key) {
		return json.optString(key, "");
	}

	public static int getInt(JSONObject json, String key) {
		return json.optInt(key, 0);
	}

	public static long getLong(JSONObject json, String key) {
		return json.optLong(key, 0);
	}
}
