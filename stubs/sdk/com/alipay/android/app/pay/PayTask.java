/*
 * Stand-in for the Alipay SDK's payment task (billing; the SDK is not available here). It pays
 * nothing: every order is answered as not paid ("4000"). A test may mark the next order paid
 * through payNextOrder(). The answer reaches the listener on the activity's main thread, as a
 * screen-facing SDK delivers it (the SDK's listeners show toasts there).
 */
package com.alipay.android.app.pay;

import android.app.Activity;
import android.content.Context;

public class PayTask {

	public interface OnPayListener {
		void onPaySuccess(Context context, String resultStatus, String memo, String result);

		void onPayFailed(Context context, String resultStatus, String memo, String result);
	}

	private static boolean payNext;

	private final Activity activity;

	private final OnPayListener listener;

	public PayTask(Activity activity, OnPayListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * For tests only: the next order is answered as paid.
	 */
	public static void payNextOrder() {
		payNext = true;
	}

	public String pay(final String orderInfo) {
		final boolean paid = payNext;
		payNext = false;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					listener.onPaySuccess(activity, "9000", "支付成功", orderInfo);
				} else {
					listener.onPayFailed(activity, "4000", "订单未支付", orderInfo);
				}
			}
		});
		return orderInfo;
	}
}
