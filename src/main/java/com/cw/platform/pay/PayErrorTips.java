/*
 * Maps payment error codes to user-facing tip strings held in a static table filled when the class
 * loads.
 */
package com.cw.platform.pay;

import android.util.SparseArray;

public class PayErrorTips {
	
	public static final String UNKNOWN_CODE = "-1";
	private static SparseArray<String> tips = new SparseArray<String>();
	static {
		tips.put(104, "卡号或密码输入有误,请重新输入.");
		tips.put(106, "系统繁忙，暂停提交.");
		tips.put(913, "该地方卡暂时不支持.");
		tips.put(915, "卡面额非法.");
		tips.put(916, "商户不支持该充值卡的支付.");
		tips.put(0, "网络连接失败.");
	}
	
	public static String getTip(int errorCode) {
		// Unknown codes return the string "-1" instead of a message; for example, getTip(999)
		// yields "-1".
		return tips.get(errorCode, UNKNOWN_CODE);
	}
}
