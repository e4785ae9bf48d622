/*
 * Describes a gift packet (id, icon URL, name, description, claim flag) and lets it pass through
 * Android Parcels. writeToParcel and the CREATOR's readFromParcel form a pair that writes and
 * reads fields in the order packetId, iconUrl, name, description, flag. Nothing in the stream
 * names the fields, so if one side's order changes, values land in the wrong fields without any
 * error.
 */
package com.cw.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Packet implements Parcelable {

    private String packetId;    //大礼包id
    private String iconUrl;     //大礼包图标url
    private String name;        //达礼包名称
    private String description; //达礼包描述
    /**
     * Integer flag set by callers; nothing in this class interprets its values.
     */
    private int flag;           //可领取标志
    
    public String getPacketId() {
		return packetId;
	}

	public void setPacketId(String packetid) {
		this.packetId = packetid;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(packetId);
    	dest.writeString(iconUrl);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(flag);
    }

    /**
     * Android looks up this static field by the name CREATOR. createFromParcel and newArray only
     * forward to readFromParcel and createArray, which hold the real work.
     */
    public static final Creator<Packet> CREATOR = new Creator<Packet>() {
        public Packet readFromParcel(Parcel source) {
            Packet app = new Packet();
            app.packetId = source.readString();
            app.iconUrl = source.readString();
            app.name = source.readString();
            app.description = source.readString();
            app.flag = source.readInt();
            return app;
        }
        public Packet[] createArray(int size) {
            return new Packet[size];
        }
        public Packet createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }
        public Packet[] newArray(int size) {
            return createArray(size);
        }
    };
}
