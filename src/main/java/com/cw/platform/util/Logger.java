/*
 * Wraps android.util.Log behind one process-wide flag. Info, debug and warn output, including the
 * i, d and w aliases, is dropped after setDebugEnabled(false), while error always logs.
 * String.valueOf turns a null msg into "null".
 */
package com.cw.platform.util;

import android.util.Log;

/**
 * 日志工具类，由初始化返回的 logflag 开关
 */
public class Logger {

	private static boolean debugEnabled = true;

	public static void setDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}

	public static void info(String tag, String msg) {
		if (debugEnabled) Log.i(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		info(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (debugEnabled) Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (debugEnabled) Log.w(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		w(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
