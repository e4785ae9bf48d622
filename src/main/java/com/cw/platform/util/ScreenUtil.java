/*
 * Gathers screen and device facts from Android system services as plain values. Sizes come from
 * display metrics, and identifiers come from the telephony, Wi-Fi and settings providers.
 * Capability checks query the TelephonyManager and the PackageManager. The identifier and version
 * getters return an empty string instead of null when a lookup fails or throws, through
 * emptyIfNull or a catch. The SIM checks share getSimState, which reports SIM_STATE_UNKNOWN when
 * no TelephonyManager is available.
 */
package com.cw.platform.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * 屏幕与设备信息
 */
public class ScreenUtil {

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 分辨率，如 480*800
	 */
	public static String getResolution(Context context) {
		// Width comes first, as the current orientation's metrics report it; for example, 480 and
		// 800 give "480*800".
		return getWidth(context) + "*" + getHeight(context);
	}

	public static String getIMEI(Context context) {
		// Any exception, such as a missing phone-state permission or a null service, yields ""
		// instead of propagating.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return emptyIfNull(tm.getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return emptyIfNull(tm.getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			return emptyIfNull(info.getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 设备唯一标识：IMEI，取不到时用 ANDROID_ID
	 */
	public static String getDeviceID(Context context) {
		// Falls back to ANDROID_ID whenever the IMEI getter returns "", which covers both a null
		// id and a failed lookup. The result is still "" if that setting is null too.
		String id = getIMEI(context);
		if (StringUtils.isEmpty(id)) {
			id = emptyIfNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		}
		return id;
	}

	/**
	 * 当前网络类型 (ConnectivityManager.TYPE_*，1 为 wifi)，无网络时为 -1
	 */
	public static int getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Having no ConnectivityManager and having no active network both map to -1.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	public static String getPlatType() {
		return "android";
	}

	public static String getLocalLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 是否插有 SIM 卡
	 */
	public static boolean hasSimCard(Context context) {
		int state = getSimState(context);
		// Every state other than absent or unknown counts as present, so a locked or not-yet-ready
		// SIM passes here. canCall is stricter and needs SIM_STATE_READY.
		return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
	}

	/**
	 * 设备是否是手机（有通话模块）
	 */
	public static boolean isPhone(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	/**
	 * 系统是否支持电话功能
	 */
	public static boolean isTelephonyAvailable(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	/**
	 * 能否拨打电话：是手机且 SIM 卡可用
	 */
	public static boolean canCall(Context context) {
		return isPhone(context) && getSimState(context) == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * 应用的版本名 (versionName)
	 */
	public static String getAppVersionName(Context context) {
		try {
			// Looks up this app's own package with flags 0; a missing package or a null
			// versionName gives "".
			return emptyIfNull(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			return "";
		}
	}

	private static int getSimState(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
	}

	private static String emptyIfNull(String s) {
		return s == null ? "" : s;
	}
}
