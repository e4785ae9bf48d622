/*
 * One timestamp shared by the whole process, so a fast click on any button blocks the next.
 */
package com.cw.platform.util;

/**
 * 防止按钮连续点击
 */
public class ClickUtils {

	private static long lastClickTime;

	/**
	 * 距上一次点击不足 500 毫秒时返回 true
	 */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 500) {
			return true;
		}
		// Updated only on accepted clicks. For example, with clicks at 0, 300 and 600 ms, the
		// second is rejected and the third accepted.
		lastClickTime = time;
		return false;
	}
}
