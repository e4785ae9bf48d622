/*
 * Converts bytes to and from Base64 using '-' and '_' in place of '+' and '/', with no line
 * breaks; '=' padding is kept.
 */
package com.cw.platform.util;

import android.util.Base64;

/**
 * 字节编码 (URL 安全的 Base64，可用作文件名)
 */
public class ByteEncoder {

	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

	public static char[] encode(byte[] data) {
		return Base64.encodeToString(data, FLAGS).toCharArray();
	}

	/**
	 * 非法输入抛出 IllegalArgumentException
	 */
	public static byte[] decode(char[] data) {
		return Base64.decode(new String(data), FLAGS);
	}
}
