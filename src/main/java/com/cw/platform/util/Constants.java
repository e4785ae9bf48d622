package com.cw.platform.util;

import android.os.Environment;

/**
 * 全局常量与运行时状态
 */
public class Constants {

	/** 平台服务器地址，由 initSDK 的 debugModel 决定 */
	public static String serverUrl = "";

	/** 游戏的 appid */
	public static String userId = "";

	/** 渠道包 id (packetid) */
	public static String gameId = "";

	/** 签名密钥 */
	public static String channelId = "";

	/** 充值金额 */
	public static int loginState = 0;

	public static String currentUserId = "";

	public static String currentToken = "";

	public static String currentOpenId = "";

	public static String currentNickname = "";

	/** 初始化完成 */
	public static boolean autoLoginEnabled = false;

	/** 可自选充值金额 */
	public static boolean payEnabled = false;

	public static boolean hasNetworkPermission = false;

	public static boolean debugFlag = false;

	public static boolean soundEnabled = false;

	public static boolean vibrateEnabled = false;

	public static boolean guestMode = false;

	public static boolean registerSuccess = false;

	/** SD卡上的 SDK 目录 */
	public static String SDK_ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/cwplatform";

	/** 下载目录 */
	public static String DOWNLOAD_DIR = SDK_ROOT_DIR + "/download";

	/** 头像目录 */
	public static String HEAD_DIR = SDK_ROOT_DIR + "/head";
}
