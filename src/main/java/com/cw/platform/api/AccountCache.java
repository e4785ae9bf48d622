/*
 * Holds the current login, server config, channel list, server id and two payment strings in
 * static fields. Login, config, partner list and pay point are mirrored into PrefsStore string
 * entries. Each getter loads its field from the store the first time it finds the field null. Each
 * saver writes the value's string form, or an empty string for null, before replacing the field.
 * Channels and server id live only in memory.
 */
package com.cw.platform.api;

import android.content.Context;

import com.cw.platform.net.InitResponseHandler;
import com.cw.platform.response.ResponseChannels;
import com.cw.platform.response.ResponseConfig;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.StringUtils;

public class AccountCache {
	private static ResponseLogin login;
	private static ResponseChannels channels;
	private static ResponseConfig initInfo;
	private static String serverId;

	private static String partnerList;
	private static String payPoint;

	/**
	 * Passing null both blanks the stored entry and drops the field, so the next getLogin rebuilds
	 * a login from an empty string instead of returning null.
	 */
	public synchronized static void saveLogin(Context context, ResponseLogin login) {
		if (login != null) {
			PrefsStore.getInstance(context).saveString("account_info", login.toString());
		} else {
			PrefsStore.getInstance(context).saveString("account_info", "");
		}

		AccountCache.login = login;
	}

	public synchronized static String getPartnerList(Context context) {
		// A null field means either not yet loaded or last saved as null; in both cases the stored
		// string is read, which gives "" after a null save.
		if (partnerList == null) {
			partnerList = PrefsStore.getInstance(context).getString("SAVE_MYCARD_PARTNERLIST", "");
		}

		return partnerList;
	}

	public synchronized static void savePartnerList(Context context, String PartnerData) {

		if (PartnerData != null) {
			PrefsStore.getInstance(context).saveString("SAVE_MYCARD_PARTNERLIST", PartnerData);
		} else {
			PrefsStore.getInstance(context).saveString("SAVE_MYCARD_PARTNERLIST", "");
		}

		partnerList = PartnerData;
	}

	public synchronized static String getPayPoint(Context context) {
		if (payPoint == null) {
			payPoint = PrefsStore.getInstance(context).getString("SAVE_MYCARD_PAYPOINT", "");
		}

		return payPoint;
	}

	public synchronized static void savePayPoint(Context context, String PayPointData) {

		if (PayPointData != null) {
			PrefsStore.getInstance(context).saveString("SAVE_MYCARD_PAYPOINT", PayPointData);
		} else {
			PrefsStore.getInstance(context).saveString("SAVE_MYCARD_PAYPOINT", "");
		}

		payPoint = PayPointData;
	}

	public static void setChannels(ResponseChannels channels) {
		AccountCache.channels = channels;
	}

	public synchronized static ResponseLogin getLogin(Context context) {
		if (login == null) {
			String loginStr = PrefsStore.getInstance(context).getString("account_info", "");
			// A new object is always assigned here, so getLogin never returns null, even when
			// nothing was stored.
			login = new ResponseLogin(loginStr);
		}

		return login;
	}

	public static ResponseChannels getChannels() {
		if (channels == null) {
			channels = new ResponseChannels();
		}

		return channels;
	}

	public static String getServerId() {
		return serverId;
	}

	public static void setServerId(String serverID) {
		AccountCache.serverId = serverID;
	}

	public synchronized static ResponseConfig getInitInfo(Context context) {
		if (initInfo == null) {
			String initStr = PrefsStore.getInstance(context).getString("init_info", "");
			initInfo = new ResponseConfig(initStr);

			// Config loaded from the store is applied here; a config passed to saveInitInfo is not
			// applied by this class.
			InitResponseHandler.applyConfig(initInfo);
		}

		return initInfo;
	}

	public synchronized static void saveInitInfo(Context context, ResponseConfig init) {
		if (init != null) {
			PrefsStore.getInstance(context).saveString("init_info", init.toString());
		} else {
			PrefsStore.getInstance(context).saveString("init_info", "");
		}

		initInfo = init;
	}

	public static boolean isLoggedIn(Context context) {
		// Logged in means the cached or stored login carries a non-empty session id.
		if (!StringUtils.isEmpty(AccountCache.getLogin(context).getSessionId())) {
			return true;
		}

		return false;
	}

	public static void clearCache(Context context) {
		// Clears the stored and in-memory login, blanks the stored config string, and drops the
		// channel list so getChannels creates an empty one.
		saveLogin(context, null);
		PrefsStore.getInstance(context).saveString("init_info", "");
		channels = null;
	}
}
