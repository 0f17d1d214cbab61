/*
 * Pairs a disease String with an int Number and passes the pair through Android Parcels.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanInfo implements Parcelable {

    public String disease;
    public int Number;

    /**
     * Reads Number before disease, the reverse of declaration order, to match writeToParcel.
     */
    public PlanInfo(Parcel in) {
        Number = in.readInt();
        disease = in.readString();
    }



    public PlanInfo() {
    }

    /**
     * Convenience constructor. The no-argument constructor instead leaves disease null and Number
     * 0.
     */
    public PlanInfo(String disease, int number) {
        this.disease = disease;
        Number = number;
    }

    public static final Creator<PlanInfo> CREATOR = new Creator<PlanInfo>() {
        @Override
        public PlanInfo createFromParcel(Parcel in) {
            return new PlanInfo(in);
        }

        @Override
        public PlanInfo[] newArray(int size) {
            return new PlanInfo[size];
        }
    };




    @Override
    public int describeContents() {
        return 0;
    }




    /**
     * Writes Number first as an int, then disease as a String, and the Parcel constructor depends
     * on this order. The flags value i is unused.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(Number);
        parcel.writeString(disease);

    }

    @Override
    public String toString() {
        return "PlanInfo{" +
                "disease='" + disease + '\'' +
                ", Number=" + Number +
                '}';
    }


}
