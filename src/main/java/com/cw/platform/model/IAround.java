/*
 * Holds an openid, token, expiry and timestamp, plus state and error fields, and moves them
 * between string and Parcel forms. The string constructor parses ampersand-separated key=value
 * pairs, and toString writes openid, token, expires and timestamp back in that format, so the two
 * round-trip only those four fields. State, error and errorDesc travel only through the Parcel.
 */
package com.cw.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IAround implements Parcelable {
	private String openid;
	private String token;
	private long expires;
	
	private String state;
	private String error;
	private String errorDesc;
	private long timestamp;

	public IAround(){
	}
	
	/**
	 * Pairs that do not split into exactly two parts are skipped, as are unknown keys. So "token="
	 * (split drops the trailing empty string) or a value containing '=' leaves the field unset.
	 * Expires and timestamp go through Long.parseLong, which throws NumberFormatException on
	 * non-numeric text, and a null argument throws NullPointerException. Example:
	 * "openid=a&expires=7200" sets openid to "a" and expires to 7200.
	 */
	public IAround(String iaroundStr) {
		String[] arrs = iaroundStr.split("&");
		for (String str : arrs) {
			String[] kv = str.split("=");
			if (kv.length == 2) {
				if ("openid".equals(kv[0])) {
					openid = kv[1];
				} else if ("token".equals(kv[0])) {
					token = kv[1];
				} else if ("expires".equals(kv[0])) {
					expires = Long.parseLong(kv[1]);
				} else if ("timestamp".equals(kv[0])) {
					timestamp = Long.parseLong(kv[1]);
				}
			}
		}
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpires() {
		return expires;
	}

	public void setExpires(long expires) {
		this.expires = expires;
	}
	
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		return "openid=" + openid + "&token=" + token + "&expires=" + expires + "&timestamp=" + timestamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the contract: readFromParcel reads the same seven values in the same
		// sequence, so any reordering or addition must be mirrored there.
		dest.writeString(openid);
		dest.writeString(token);
		dest.writeLong(expires);
		dest.writeLong(timestamp);

		dest.writeString(state);
		dest.writeString(error);
		dest.writeString(errorDesc);
	}

	/**
	 * Android finds this by the field name CREATOR; createFromParcel and newArray only forward to
	 * readFromParcel and createArray.
	 */
	public static final Parcelable.Creator<IAround> CREATOR = new Parcelable.Creator<IAround>() {
		public IAround readFromParcel(Parcel source) {
			IAround iAround = new IAround();
			iAround.openid = source.readString();
			iAround.token = source.readString();
			iAround.expires = source.readLong();
			iAround.timestamp = source.readLong();

			iAround.state = source.readString();
			iAround.error = source.readString();
			iAround.errorDesc = source.readString();
			return iAround;
		}

		public IAround[] createArray(int size) {
			return new IAround[size];
		}

		public IAround createFromParcel(Parcel parcel) {
			return readFromParcel(parcel);
		}

		public IAround[] newArray(int size) {
			return createArray(size);
		}
	};
}
