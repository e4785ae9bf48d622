/*
 * Carries a single integer bill point across Android Parcels. writeToParcel writes only that int,
 * and the CREATOR's readFromParcel reads it back into a fresh instance, so both sides must change
 * together if fields are added.
 */
package com.cw.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgBillList implements Parcelable {

    private int billPoint;

    public int getBillPoint() {
		return billPoint;
	}

	public void setBillPoint(int msgBillPoint) {
		this.billPoint = msgBillPoint;
	}

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeInt(billPoint);
    }

    /**
     * createFromParcel and newArray simply forward to readFromParcel and createArray.
     */
    public static final Creator<MsgBillList> CREATOR = new Creator<MsgBillList>() {
        public MsgBillList readFromParcel(Parcel source) {
            MsgBillList app = new MsgBillList();
            app.billPoint = source.readInt();
            return app;
        }
        public MsgBillList[] createArray(int size) {
            return new MsgBillList[size];
        }
        public MsgBillList createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }
        public MsgBillList[] newArray(int size) {
            return createArray(size);
        }
    };
}
