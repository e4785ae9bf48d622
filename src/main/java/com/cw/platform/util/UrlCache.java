/*
 * Keeps URL strings in a static, process-wide map keyed by int: putUrl fills it, getUrl reads it,
 * and clearCache empties it. The int constants declared alongside it are plain values with no
 * behaviour of their own.
 */
package com.cw.platform.util;

import android.util.SparseArray;

public class UrlCache {

	/**
	 * getUrl and putUrl accept any int, so a URL is only found when exactly the same number is
	 * used to store and to read it.
	 */
	public static final int GROUP_100000 = 100000;

	public static final int GROUP_110000 = 110000;

	public static final int GROUP_120000 = 120000;

	public static final int GROUP_130000 = 130000;

	public static final int GROUP_200000 = 200000;

	public static final int CODE_100001 = 100001;

	public static final int CODE_100002 = 100002;

	public static final int CODE_100003 = 100003;

	public static final int CODE_100004 = 100004;

	public static final int CODE_110005 = 110005;

	public static final int CODE_110006 = 110006;

	public static final int CODE_100007 = 100007;

	public static final int CODE_100008 = 100008;

	public static final int CODE_100009 = 100009;

	public static final int CODE_100010 = 100010;

	public static final int CODE_100011 = 100011;

	public static final int CODE_100012 = 100012;

	public static final int CODE_100013 = 100013;

	public static final int CODE_100014 = 100014;

	public static final int CODE_100015 = 100015;

	public static final int CODE_100016 = 100016;

	public static final int CODE_100017 = 100017;

	public static final int CODE_100018 = 100018;

	public static final int CODE_100019 = 100019;

	public static final int CODE_100020 = 100020;

	public static final int CODE_110023 = 110023;

	public static final int CODE_110024 = 110024;

	public static final int CODE_110025 = 110025;

	public static final int CODE_110026 = 110026;

	public static final int CODE_120020 = 120020;

	public static final int CODE_120029 = 120029;

	public static final int CODE_130001 = 130001;

	public static final int CODE_130002 = 130002;

	public static final int CODE_130003 = 130003;

	public static final int CODE_130004 = 130004;

	public static final int CODE_130005 = 130005;

	public static final int CODE_130006 = 130006;

	public static final int CODE_130007 = 130007;

	public static final int CODE_130008 = 130008;

	public static final int CODE_130009 = 130009;

	public static final int CODE_130011 = 130011;

	public static final int CODE_130012 = 130012;

	public static final int CODE_200001 = 200001;

	public static final int CODE_200002 = 200002;

	public static final int CODE_200003 = 200003;

	/**
	 * Static, so entries outlive any one screen and are shared by every caller in the process;
	 * SparseArray keys on plain ints without boxing them.
	 */
	private static SparseArray<String> urls = new SparseArray<String>();

	/**
	 * 获取缓存的地址，没有时返回空字符串
	 */
	public static String getUrl(int key) {
		// Only absent keys fall back to the empty string, so callers can check the result with
		// StringUtils.isEmpty rather than for null.
		return urls.get(key, "");
	}

	/**
	 * 缓存地址
	 */
	public static void putUrl(int key, String value) {
		// Putting a key that already exists replaces its URL.
		urls.put(key, value);
	}
	
	
	/**
	 * 清空缓存
	 */
	public static void clearCache() {
		// After this, every getUrl returns an empty string until URLs are put again.
		urls.clear();
	}

}
