/*
 * Holds an authorization token, remind and expiry times, a user id and a timestamp. The string
 * constructor parses ampersand-separated key=value pairs, and toString emits the same keys (uid,
 * token, remind_in, expires_in, timestamp), so a string produced by toString can be parsed back.
 * The Parcel methods carry the same five fields in their own fixed order.
 */
package com.cw.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cw.platform.util.StringUtils;

public class Weibo implements Parcelable {
	private String token;
	private long remindIn;
	private long expiresIn;
	private long uid;
	private long timestamp;

	public Weibo() {}

	/**
	 * Unknown keys are ignored, as are pairs that do not split into exactly two parts. remind_in,
	 * expires_in and timestamp use Long.parseLong and throw NumberFormatException on bad text,
	 * while uid goes through StringUtils.parseLong instead. Example: "uid=5&expires_in=3600" sets
	 * uid to 5 and expiresIn to 3600.
	 */
	public Weibo(String weiboStr) {
		String[] arrs = weiboStr.split("&");
		for (String str : arrs) {
			String[] kv = str.split("=");
			if (kv.length == 2) {
				if ("uid".equals(kv[0])) {
					uid = StringUtils.parseLong(kv[1]);
				} else if ("token".equals(kv[0])) {
					token = kv[1];
				} else if ("remind_in".equals(kv[0])) {
					remindIn = Long.parseLong(kv[1]);
				} else if ("expires_in".equals(kv[0])) {
					expiresIn = Long.parseLong(kv[1]);
				} else if ("timestamp".equals(kv[0])) {
					timestamp = Long.parseLong(kv[1]);
				}
			}
		}
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getRemindIn() {
		return remindIn;
	}

	public void setRemindIn(long remind_in) {
		this.remindIn = remind_in;
	}


	public long getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(long expires_in) {
		this.expiresIn = expires_in;
	}


	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	@Override
	public String toString() {
		return "uid=" + uid + "&token=" + token + "&remind_in=" + remindIn + "&expires_in=" + expiresIn +"&timestamp="+timestamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order token, remindIn, expiresIn, uid, timestamp must match readFromParcel exactly,
		// since the values carry no names.
		dest.writeString(token);
		dest.writeLong(remindIn);
		dest.writeLong(expiresIn);
		dest.writeLong(uid);
		dest.writeLong(timestamp);
	}

	public static final Parcelable.Creator<Weibo> CREATOR = new Parcelable.Creator<Weibo>() {
		public Weibo readFromParcel(Parcel source) {
			Weibo weibo = new Weibo();
			weibo.token = source.readString();
			weibo.remindIn = source.readLong();
			weibo.expiresIn = source.readLong();
			weibo.uid = source.readLong();
			weibo.timestamp = source.readLong();
			return weibo;
		}

		public Weibo[] createArray(int size) {
			return new Weibo[size];
		}

		public Weibo createFromParcel(Parcel parcel) {
			return readFromParcel(parcel);
		}

		public Weibo[] newArray(int size) {
			return createArray(size);
		}
	};
}
