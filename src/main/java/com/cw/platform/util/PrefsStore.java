/*
 * Keeps app settings in one private SharedPreferences file, reached through a single shared
 * instance. Non-empty strings are passed through ByteEncoder.encode before they are written and
 * through ByteEncoder.decode when read back. Booleans, integers and longs are stored as they are.
 * Every save commits synchronously, and every getter takes an optional default of which only the
 * first is used.
 */
package com.cw.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

	/**
	 * Name of the preferences file; every key below lives in this one file, opened in private
	 * mode.
	 */
	private static final String PREFS_NAME = "wp"; // 存储的配置文件

	// key =================================
	public static final String ENCRYPTION_CODE = "encryption_code";

	public static final String ACTIVATION = "activation";

	public static final String USER_ID = "user_id";

	public static final String IS_SAVE = "isSave";

	public static final String USERNAME = "username";

	public static final String PASSWORD = "password";

	public static final String APPSERVER_ID = "appserver_id";

	public static final String SESSION_ID = "session_id";

	// 手机绑定随机码
	public static final String PHONE_BIND_CODE = "phone_bind_code";
	// 手机修改密码随机码
	public static final String PHONE_PWD_CODE = "phone_pwd_code";
	// 邮箱绑定随机码
	public static final String MAIL_BIND_CODE = "mail_bind_code";
	// 邮箱修改密码随机码
	public static final String MAIL_PWD_CODE = "mail_pwd_code";
	// 保存mycard支付点字段
	public static final String MYCARD_PAYPOINT = "SAVE_MYCARD_PAYPOINT";
	// 保存mycard合作列表字段
	public static final String MYCARD_PARTNER_LIST = "SAVE_MYCARD_PARTNERLIST";
	// iaround登录
	public static final String LOGIN_IAROUND = "login_iaround";
	// 微博登录
	public static final String LOGIN_WEIBO = "login_weibo";
	// 保存账号信息
	public static final String ACCOUNT_INFO = "account_info";
	// 保存初始化信息
	public static final String INIT_INFO = "init_info";
	// 保存绑定手机提示
	public static final String TIP_BIND_PHONE = "tip_bind_phone";
	//保存用户登录的方式
	public static final String LOGIN_TYPE = "login_type";
	//保存推荐页面
	public static final String SAVE_RECMD_PAGE = "save_recmd_page";

	// =====================================

	private SharedPreferences prefs;

	/**
	 * Created on the first getInstance call and then shared by every later caller.
	 */
	private static PrefsStore instance;

	private PrefsStore(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Double-checked locking builds the instance once, so the context given on the first call is
	 * the one kept and contexts passed later are ignored.
	 */
	public static PrefsStore getInstance(Context context) {
		if (instance == null) {
			synchronized (PrefsStore.class) {
				if (instance == null) {
					instance = new PrefsStore(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Null or empty values skip encoding and are written as they are, and putString with a null
	 * value removes the key. The bytes to encode come from the platform default charset.
	 */
	public void saveString(String key, String value) {
		if (!StringUtils.isEmpty(value)) {
			value = String.valueOf(ByteEncoder.encode(value.getBytes()));
		}
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * With a default, a missing or empty entry, or one whose stored text equals the default,
	 * returns the default, and so does a decode that throws. Without a default, a missing entry
	 * gives an empty string and a decode that throws returns the stored text unchanged.
	 */
	public String getString(String key, String... defValue) {
		if (defValue.length > 0) {
			String value = prefs.getString(key, defValue[0]);
			if (!StringUtils.isEmpty(value) && !value.equals(defValue[0])) {
				try {
					return new String(ByteEncoder.decode(value.toCharArray()),
							"UTF-8");
				} catch (Exception e) {
					return defValue[0];
				}
			} else {
				return defValue[0];
			}
		} else {
			String value = prefs.getString(key, "");
			if (StringUtils.isEmpty(value)) {
				return "";
			}
			try {
				return new String(ByteEncoder.decode(value.toCharArray()),
						"UTF-8");
			} catch (Exception e) {
				return value;
			}
		}
	}

	/**
	 * The Boolean is unboxed, so passing null throws a NullPointerException; the same holds for
	 * saveInteger and saveLong.
	 */
	public void saveBoolean(String key, Boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	/**
	 * Falls back to false when no default is given; reading a key that was stored under another
	 * type throws ClassCastException.
	 */
	public Boolean getBoolean(String key, Boolean... defValue) {
		if (defValue.length > 0)
			return prefs.getBoolean(key, defValue[0]);
		return prefs.getBoolean(key, false);
	}

	public void saveInteger(String key, Integer value) {
		prefs.edit().putInt(key, value).commit();
	}

	public Integer getInteger(String key, Integer... defValue) {
		if (defValue.length > 0)
			return prefs.getInt(key, defValue[0]);
		return prefs.getInt(key, 0);
	}

	public void saveLong(String key, Long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public Long getLong(String key, Long... defValue) {
		if (defValue.length > 0)
			return prefs.getLong(key, defValue[0]);
		return prefs.getLong(key, 0l);
	}

	/**
	 * True for any stored key, including one saved with an empty string.
	 */
	public boolean hasKey(String key) {
		return prefs.contains(key);
	}

}
