package com.vallabex.zdeerhealthy.main.db.requestInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so the type and openId pair can be passed between Android components.
 */
public class ThirdLogin implements Parcelable {

    private int type;
    private String openId;

    public ThirdLogin() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: int first, then string. Reordering
     * either side corrupts the values.
     */
    public ThirdLogin(Parcel in) {
        type = in.readInt();
        openId = in.readString();
    }

    /**
     * Required static field name for Parcelable; the framework looks it up by name to rebuild
     * instances.
     */
    public static final Creator<ThirdLogin> CREATOR = new Creator<ThirdLogin>() {
        @Override
        public ThirdLogin createFromParcel(Parcel in) {
            return new ThirdLogin(in);
        }

        @Override
        public ThirdLogin[] newArray(int size) {
            return new ThirdLogin[size];
        }
    };

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeString(openId);
    }

    @Override
    public String toString() {
        return "ThirdLogin{" +
                "type=" + type +
                ", openId='" + openId + '\'' +
                '}';
    }
}
