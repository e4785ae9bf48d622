/*
 * Stand-in for the UnionPay payment plugin's entry points (billing; the plugin is not available
 * here). The plugin counts as not installed, so startPay answers -1; startPayByJAR opens the
 * stand-in PayActivity, which answers every order as not paid.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

	/** request code of startPayByJAR; the result comes back in onActivityResult */
	public static final int REQUEST_PAY = 10;

	/**
	 * @return -1: the plugin is not installed
	 */
	public static int startPay(Activity activity, String spId, String sysProvider, String orderNo, String mode) {
		return -1;
	}

	/**
	 * Asks the system to install the plugin from the market.
	 */
	public static void installUPPayPlugin(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.unionpay.uppay"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String orderNo, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", orderNo);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_PAY);
	}
}
