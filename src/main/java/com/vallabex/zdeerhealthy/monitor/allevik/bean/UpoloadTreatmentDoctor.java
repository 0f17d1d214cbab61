/*
 * Carries one treatment record between Android components as a Parcelable: device model and MAC,
 * start time with a long sort key, treatment and stage ids, description, current stage, strength,
 * sort, and the signed-in user's id as clientId. An object is built in one of two ways. Built
 * directly, it takes clientId from the current UserSession. Built from a Parcel, it goes through
 * CREATOR, the Parcel constructor or readFromParcel. writeToParcel and both readers share one
 * fixed field order that differs from the declaration order, with model last, so adding or moving
 * a field means changing all three together.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.UserSession;


public class UpoloadTreatmentDoctor implements Parcelable {


    public String clientId;
    public String model;
    public String mac;
    public String startTime;
    public long sortTimeLong;
    public String treatmentId;
    public String description;
    public int nowStage;
    public int strength;
    public String sort;
    public String stageId;

    public UpoloadTreatmentDoctor(String model, String mac, String
                                          startTime, long sortTimeLong, String treatmentId, String description, int
                                          nowStage, int strength, String sort, String stageId) {
        // clientId is not a parameter: it is read from the UserSession singleton when the object
        // is built and turned into a String by concatenation.
        this.clientId = UserSession.getInstance().getUserId() + "";
        this.model = model;
        this.mac = mac;
        this.startTime = startTime;
        this.sortTimeLong = sortTimeLong;
        this.treatmentId = treatmentId;
        this.description = description;
        this.nowStage = nowStage;
        this.strength = strength;
        this.sort = sort;
        this.stageId = stageId;
    }


    /**
     * Used by CREATOR; reads the fields in exactly the order writeToParcel writes them, so a
     * rebuilt object keeps the sender's clientId instead of asking the session.
     */
    public UpoloadTreatmentDoctor(Parcel in) {
        clientId = in.readString();
        mac = in.readString();
        startTime = in.readString();
        sortTimeLong = in.readLong();
        treatmentId = in.readString();
        description = in.readString();
        nowStage = in.readInt();
        strength = in.readInt();
        sort = in.readString();
        stageId = in.readString();
        model = in.readString();
    }

    public static final Creator<UpoloadTreatmentDoctor> CREATOR = new Creator<UpoloadTreatmentDoctor>() {
        @Override
        public UpoloadTreatmentDoctor createFromParcel(Parcel in) {
            return new UpoloadTreatmentDoctor(in);
        }

        @Override
        public UpoloadTreatmentDoctor[] newArray(int size) {
            return new UpoloadTreatmentDoctor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Refills an existing object in place, in the same order as the Parcel constructor; the parcel
     * must be positioned at the start of data written by writeToParcel.
     */
    public void readFromParcel (Parcel source){
        this.clientId =source.readString();
        this.mac=source.readString();
        this.startTime=source.readString();
        this.sortTimeLong =source.readLong();
        this.treatmentId=source.readString();
        this.description=source.readString();
        this.nowStage=source.readInt();
        this.strength =source.readInt();
        this.sort=source.readString();
        this.stageId =source.readString();
        this.model=source.readString();
    }




    @Override
    public String toString() {
        return "UpoloadTreatmentDoctor{" +
                "clientId='" + clientId + '\'' +
                ", mac='" + mac + '\'' +
                ", startTime='" + startTime + '\'' +
                ", sortTimeLong=" + sortTimeLong +
                ", treatmentId='" + treatmentId + '\'' +
                ", description='" + description + '\'' +
                ", nowStage=" + nowStage +
                ", strength=" + strength +
                ", sort='" + sort + '\'' +
                ", stageId='" + stageId + '\'' +
                ", model='" + model + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        dest.writeString(mac);
        dest.writeString(startTime);
        // Each write pairs with the read at the same position in both readers: sortTimeLong is
        // fourth and must be read with readLong there, or every later field is misread.
        dest.writeLong(sortTimeLong);
        dest.writeString(treatmentId);
        dest.writeString(description);
        dest.writeInt(nowStage);
        dest.writeInt(strength);
        dest.writeString(sort);
        dest.writeString(stageId);
        dest.writeString(model);
    }
}
