/*
 * Carries a category id and name across a Parcel. writeToParcel writes the id, then the name, and
 * the Parcel constructor reads them back in that same order, so the two must stay in step. CREATOR
 * is what Android uses to rebuild single instances and arrays.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 科普分类 bean: one discover category, passed to its page fragment as a Parcelable.
 */
public class CategoriesInfo implements Parcelable {
    public int id;
    public String name;

    public CategoriesInfo() {
    }

    protected CategoriesInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoriesInfo> CREATOR = new Creator<CategoriesInfo>() {
        @Override
        public CategoriesInfo createFromParcel(Parcel in) {
            return new CategoriesInfo(in);
        }

        @Override
        public CategoriesInfo[] newArray(int size) {
            return new CategoriesInfo[size];
        }
    };
}
