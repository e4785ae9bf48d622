/*
 * Stand-in for the ads SDK (an ad service, not rebuilt): init records the ads id, and showPopup
 * shows no ad and reports the popup closed at once.
 */
package com.cwmob.sdk.open;

import android.app.Activity;
import android.content.Context;

public class CwAdsSdkApi {

	/** popup closed */
	public static final int STATE_CLOSED = 0;

	private static long adsId;

	public static void init(Context context, long id, String key, String version, boolean debug) {
		adsId = id;
	}

	public static void showPopup(Activity activity, CallbackListener listener) {
		listener.callback(STATE_CLOSED, String.valueOf(adsId));
	}
}
