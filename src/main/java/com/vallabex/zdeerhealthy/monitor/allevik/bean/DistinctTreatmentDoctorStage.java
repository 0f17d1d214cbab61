/*
 * Carries one stage of a treatment plan (number, name, length, state and its list of detail
 * entries) between Android components as a Parcelable. The Parcel constructor, readFromParcel and
 * writeToParcel all handle the five fields in the same order, because Parcel reads are positional
 * and a mismatch shifts every later value. DoctorPlanInfoNew stores a list of these and unpacks it
 * through CREATOR.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 想要做每一阶段展示数据
 *
 */
public class DistinctTreatmentDoctorStage implements Parcelable {

    public int stage;
    public String stageName;
    public int timeLong;
    public int state;
    public List<TreatmentDoctorStage> details;

    public DistinctTreatmentDoctorStage() {
    }

    public DistinctTreatmentDoctorStage(Parcel in) {
        stage = in.readInt();
        stageName = in.readString();
        timeLong = in.readInt();
        state = in.readInt();
        // The list is rebuilt from a typed list written by writeTypedList, using
        // TreatmentDoctorStage.CREATOR for each element; a null list written out comes back as
        // null, not empty.
        details = in.createTypedArrayList(TreatmentDoctorStage.CREATOR);
    }


    public static final Creator<DistinctTreatmentDoctorStage> CREATOR = new Creator<DistinctTreatmentDoctorStage>() {
        @Override
        public DistinctTreatmentDoctorStage createFromParcel(Parcel in) {
            return new DistinctTreatmentDoctorStage(in);
        }

        @Override
        public DistinctTreatmentDoctorStage[] newArray(int size) {
            return new DistinctTreatmentDoctorStage[size];
        }
    };


    @Override
    public String toString() {
        return "DistinctTreatmentDoctorStage{" +
                "stage=" + stage +
                ", stageName='" + stageName + '\'' +
                ", timeLong=" + timeLong +
                ", state=" + state +
                ", details=" + details +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stage);
        dest.writeString(stageName);
        dest.writeInt(timeLong);
        dest.writeInt(state);
        dest.writeTypedList(details);
    }

    /**
     * Refills an existing object instead of making a new one, so it must read exactly what
     * writeToParcel wrote, in that order.
     */
    public void readFromParcel(Parcel source){
        stage = source.readInt();
        stageName = source.readString();
        timeLong = source.readInt();
        state = source.readInt();
        details = source.createTypedArrayList(TreatmentDoctorStage.CREATOR);
    }
}
