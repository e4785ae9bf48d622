/*
 * Static string helpers: random text, emptiness checks, size formatting, number parsing with a
 * zero fallback, masking and e-mail matching. Only randomString keeps state, a single shared
 * Random.
 */
package com.cw.platform.util;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

	private static Random random = new Random();

	private static char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();

	/**
	 * 获取随机字符串
	 * 
	 * @param length
	 *            字符串长度
	 * @return 返回指定长度的随机字符串
	 */
	public static String randomString(int length) {

		// Returns null, not an empty string, for a zero or negative length.
		if (length < 1) {
			return null;
		}

		char[] randBuffer = new char[length];

		for (int i = 0; i < randBuffer.length; i++) {
			randBuffer[i] = CHARS[random.nextInt(71)];
		}

		return new String(randBuffer);

	}

	public static boolean isEmpty(String str) {
		if (str == null || str.length() == 0 || "".equals(str)) {
			return true;
		}
		return false;
	}

	/**
	 * Rounds to one decimal: 1536 gives "1.5K", and 5000000 is 4.77 MB rounded to "4.8M".
	 */
	public static String convertSpace(long _size) {
		if (_size < 1024 * 1024) {
			return String.valueOf(Math.round(_size / 1024f * 10) / 10f) + "K";
		}
		return String.valueOf(Math.round(_size / 1024f / 1024f * 10) / 10f)
				+ "M";
	}

	/**
	 * Null, empty, non-numeric or out-of-range input all give 0, so a stored 0 and a failed parse
	 * look the same.
	 */
	public static long parseLong(String data) {
		long parse = 0;
		try {
			parse = Long.parseLong(data);
		} catch (NumberFormatException e) {
			parse = 0;
		}
		return parse;
	}

	/**
	 * start is 1-based: maskString("13812345678", 4, 4) stars indexes 3 to 6 and returns
	 * "138****5678"; start + length - 1 past the end throws.
	 */
	public static String maskString(String org, int start, int length) {
		char[] chars = org.toCharArray();
		for (int i = 0; i < length; i++) {
			chars[start + i - 1] = '*';
		}

		return String.valueOf(chars);
	}

	public static boolean isEmail(String email) {
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * Rounds a random value to 0 or 1 to choose between a lowercase letter and a digit 0-9.
	 */
	public static String randomLetterOrDigit() {
		int index = (int) Math.round(Math.random() * 1);
		String randChar = "";
		switch (index) {
		case 0:
			randChar = String.valueOf((char) (Math.round(Math.random() * 25 + 97)));
			break;
		default:
			randChar = String.valueOf(Math.round(Math.random() * 9));
			break;
		}
		return randChar;
	}
}
