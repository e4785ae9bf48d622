/*
 * installApk passes an APK file to the system installer through an ACTION_VIEW intent with the
 * package-archive MIME type. isConnectInternet reports whether an active network is connected.
 * existSD delegates the storage check to ImageCache.
 */
package com.cw.platform.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.cw.platform.api.ImageCache;

import java.io.File;

/**
 * 系统工具类
 */
public class SystemUtils {

	/**
	 * 打开系统安装界面安装 apk
	 */
	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// NEW_TASK lets a context that is not an Activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isConnectInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * SD 卡是否已挂载可写
	 */
	public static boolean existSD() {
		return ImageCache.existSD();
	}
}
