/*
 * Carries a whole treatment plan between Android components as a Parcelable: ids and issuer data,
 * the current stage, counts, the per-stage details list, the finish rate, and the stage to be done
 * next with its time. The Parcel constructor, readFromParcel and writeToParcel each handle the
 * fourteen fields in one shared order, mixing strings, ints, a typed list and a nested parcelable.
 * Parcel reads are positional, so a field added or moved in one of the three methods but not the
 * others shifts every later value.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DoctorPlanInfoNew implements Parcelable {


    /**
     *方案id
     */
    public String treatmentId;

    /**
     * Stored as an int, while treatmentId and issuedId are Strings, so each is written with a
     * different Parcel call.
     */
    public int userId;

    /**
     * 发起人id
     */
    public String issuedId;

    /**
     * 发起人姓名
     */
    public String issuedName;

    /**
     * 发起时间
     */
    public String issuedTime;

    /**
     * 现在进行阶段id
     */
    public int nowStage;

    /**
     * 该处方下阶段数量
     */
    public int stages;

    /**
     * 该处方下的频次数量
     */
    public int timeLong;

    /**
     * 每个阶段的 详情数据
     */
    public List<DistinctTreatmentDoctorStage> stagesDetails;

    /**
     * 完成度   13/20
     */
    public String finishRate;


    /**
     * 需要做的阶段id    数据内容来自cur
     */
    public int finishStages;


    /**
     * 需要做的阶段详情    数据内容来自cur
     */
    public NeedDoStage needDoStage;


    /**
     * 需要做的阶段时间    数据内容来自cur
     */
    public String needDoStageTime;

    /**
     * Written last and read last in every Parcel method.
     */
    public String startTime;


    public DoctorPlanInfoNew() {
    }

    /**
     * Reads in the same order writeToParcel writes; for example, inserting a readInt before
     * finishRate here alone would read the length of the finishRate string as that int and misread
     * everything after it.
     */
    public DoctorPlanInfoNew(Parcel in) {
        treatmentId = in.readString();
        userId = in.readInt();
        issuedId = in.readString();
        issuedName = in.readString();
        issuedTime = in.readString();
        nowStage = in.readInt();
        stages = in.readInt();
        timeLong = in.readInt();
        // Each element is rebuilt through DistinctTreatmentDoctorStage.CREATOR; a null list that
        // was written comes back as null.
        stagesDetails = in.createTypedArrayList(DistinctTreatmentDoctorStage.CREATOR);
        finishRate = in.readString();
        finishStages = in.readInt();
        // readParcelable first reads the class name written by writeParcelable, so it needs a
        // class loader that can find NeedDoStage; a null needDoStage that was written comes back
        // as null.
        needDoStage = in.readParcelable(NeedDoStage.class.getClassLoader());
        needDoStageTime = in.readString();
        startTime = in.readString();
    }

    /**
     * Android uses this to rebuild the object, by name, when it is read out of a Parcel, for
     * example from an Intent extra.
     */
    public static final Creator<DoctorPlanInfoNew> CREATOR = new Creator<DoctorPlanInfoNew>() {
        @Override
        public DoctorPlanInfoNew createFromParcel(Parcel in) {
            return new DoctorPlanInfoNew(in);
        }

        @Override
        public DoctorPlanInfoNew[] newArray(int size) {
            return new DoctorPlanInfoNew[size];
        }
    };


    @Override
    public String toString() {
        return "DoctorPlanInfoNew{" +
                "treatmentId='" + treatmentId + '\'' +
                ", userId=" + userId +
                ", issuedId='" + issuedId + '\'' +
                ", issuedName='" + issuedName + '\'' +
                ", issuedTime='" + issuedTime + '\'' +
                ", nowStage=" + nowStage +
                ", stages=" + stages +
                ", timeLong=" + timeLong +
                ", stagesDetails=" + stagesDetails +
                ", finishRate='" + finishRate + '\'' +
                ", finishStages=" + finishStages +
                ", needDoStage=" + needDoStage +
                ", needDoStageTime='" + needDoStageTime + '\'' +
                ", startTime='" + startTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(treatmentId);
        dest.writeInt(userId);
        dest.writeString(issuedId);
        dest.writeString(issuedName);
        dest.writeString(issuedTime);
        dest.writeInt(nowStage);
        dest.writeInt(stages);
        dest.writeInt(timeLong);
        dest.writeTypedList(stagesDetails);
        dest.writeString(finishRate);
        dest.writeInt(finishStages);
        // Passes the caller's flags on so the nested NeedDoStage is written under the same rules
        // as this object.
        dest.writeParcelable(needDoStage, flags);
        dest.writeString(needDoStageTime);
        dest.writeString(startTime);
    }

    /**
     * Refills this instance in place using the same field order as writeToParcel and replaces the
     * details list and nested stage with new objects.
     */
    public void readFromParcel(Parcel source){


        treatmentId = source.readString();
        userId = source.readInt();
        issuedId = source.readString();
        issuedName = source.readString();
        issuedTime = source.readString();
        nowStage = source.readInt();
        stages = source.readInt();
        timeLong = source.readInt();
        stagesDetails = source.createTypedArrayList(DistinctTreatmentDoctorStage.CREATOR);
        finishRate = source.readString();
        finishStages = source.readInt();
        needDoStage = source.readParcelable(NeedDoStage.class.getClassLoader());
        needDoStageTime = source.readString();
        startTime = source.readString();
    }
}
