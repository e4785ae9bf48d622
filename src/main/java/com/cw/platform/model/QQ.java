/*
 * Holds an openid, access token, key and expiry and carries them across Android Parcels.
 * writeToParcel writes the three strings and then the long, and CREATOR.createFromParcel reads
 * them back in exactly that order into a new instance. Changing one side without the other assigns
 * values to the wrong fields. toString only builds a readable text; nothing here parses it back.
 */
package com.cw.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QQ implements Parcelable {
	private String openid;
	private String accessToken;
	private String key;
	private long expiresIn;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String access_token) {
		this.accessToken = access_token;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(long expires_in) {
		this.expiresIn = expires_in;
	}

	@Override
	public String toString() {

		return "QQ [openid=" + openid + ", access_token=" + accessToken + ", key=" + key + ", expires_in=" + expiresIn
				+ "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(openid);
		dest.writeString(accessToken);
		dest.writeString(key);
		dest.writeLong(expiresIn);

	}

	/**
	 * newArray delegates to the extra createArray helper, which just allocates the array.
	 */
	public static final Parcelable.Creator<QQ> CREATOR = new Creator<QQ>() {

		public QQ[] createArray(int size) {
			return new QQ[size];
		}

		@Override
		public QQ createFromParcel(Parcel source) {
			QQ qq = new QQ();
			qq.openid = source.readString();
			qq.accessToken = source.readString();
			qq.key = source.readString();
			qq.expiresIn = source.readLong();
			return qq;
		}

		@Override
		public QQ[] newArray(int size) {
			return createArray(size);
		}
	};

}
