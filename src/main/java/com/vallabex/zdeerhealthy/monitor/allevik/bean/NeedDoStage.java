/*
 * Carries the stage that is to be done next, with audit fields, ids, plan type, stage number and
 * name, length, sort order, state and its detail list, as a Parcelable. DoctorPlanInfoNew writes
 * it with writeParcelable and reads it back with readParcelable, which finds this class's CREATOR.
 * The Parcel constructor, readFromParcel and writeToParcel handle the fourteen fields in one
 * shared order, eight Strings first and then the ints, name and list.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NeedDoStage implements Parcelable {

    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public String id;
    public String libraryId;
    public String treatmentId;
    public String planType;
    /**
     * The stage number is an int, while id is a String, so they use different Parcel calls.
     */
    public int stage;
    public String stageName;
    public int timeLong;
    /**
     * Written as an int between timeLong and state, and must stay at that position in all three
     * Parcel methods.
     */
    public int sorts;
    public int state;
    public List<TreatmentDoctorStage> details;

    public NeedDoStage() {
    }

    /**
     * Reads in the same order writeToParcel writes; moving one String read would hand each later
     * String field its neighbour's value.
     */
    public NeedDoStage(Parcel in) {
        createBy = in.readString();
        createTime = in.readString();
        updateBy = in.readString();
        updateTime = in.readString();
        id = in.readString();
        libraryId = in.readString();
        treatmentId = in.readString();
        planType = in.readString();
        stage = in.readInt();
        stageName = in.readString();
        timeLong = in.readInt();
        sorts = in.readInt();
        state = in.readInt();
        // Rebuilt through TreatmentDoctorStage.CREATOR; a null list that was written comes back as
        // null.
        details = in.createTypedArrayList(TreatmentDoctorStage.CREATOR);
    }

    /**
     * Used by readParcelable in DoctorPlanInfoNew to rebuild this object from its written fields.
     */
    public static final Creator<NeedDoStage> CREATOR = new Creator<NeedDoStage>() {
        @Override
        public NeedDoStage createFromParcel(Parcel in) {
            return new NeedDoStage(in);
        }

        @Override
        public NeedDoStage[] newArray(int size) {
            return new NeedDoStage[size];
        }
    };

    @Override
    public String toString() {
        return "NeedDoStage{" +
                "createBy='" + createBy + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", id='" + id + '\'' +
                ", libraryId='" + libraryId + '\'' +
                ", treatmentId='" + treatmentId + '\'' +
                ", planType='" + planType + '\'' +
                ", stage=" + stage +
                ", stageName='" + stageName + '\'' +
                ", timeLong=" + timeLong +
                ", sorts=" + sorts +
                ", state=" + state +
                ", details=" + details +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The nested list is written last with writeTypedList, matching createTypedArrayList at the
     * end of both read paths.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createBy);
        dest.writeString(createTime);
        dest.writeString(updateBy);
        dest.writeString(updateTime);
        dest.writeString(id);
        dest.writeString(libraryId);
        dest.writeString(treatmentId);
        dest.writeString(planType);
        dest.writeInt(stage);
        dest.writeString(stageName);
        dest.writeInt(timeLong);
        dest.writeInt(sorts);
        dest.writeInt(state);
        dest.writeTypedList(details);
    }

    /**
     * Refills this instance in place, in the same order as writeToParcel, replacing the details
     * list with a new one.
     */
    public void readFromParcel(Parcel source){
        createBy = source.readString();
        createTime = source.readString();
        updateBy = source.readString();
        updateTime = source.readString();
        id = source.readString();
        libraryId = source.readString();
        treatmentId = source.readString();
        planType = source.readString();
        stage = source.readInt();
        stageName = source.readString();
        timeLong = source.readInt();
        sorts = source.readInt();
        state = source.readInt();
        details = source.createTypedArrayList(TreatmentDoctorStage.CREATOR);
    }
}
