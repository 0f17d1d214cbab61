/*
 * Carries one stage entry and moves it through Android Parcels. The entry has audit fields, ids,
 * stage and sort values, a state, two nested Parcelable objects and a strength. writeToParcel
 * writes the nineteen fields in a fixed order, and both the Parcel constructor, reached through
 * CREATOR, and readFromParcel read them back in that order. The two nested objects go out through
 * writeParcelable, which records their class name, and come back through readParcelable using each
 * type's class loader. Any change to the field list must be made in all three methods at once.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TreatmentDoctorStage implements Parcelable {

    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    /**
     * id is an int here, while treatmentId, libraryId, stageId and doId are Strings.
     */
    public int id;
    public String libraryId;
    public String treatmentId;
    public int stage;
    public String stageName;
    public int sort;
    public int sortTimeLong;
    public String sortName;
    public int doType;
    public String doId;
    public int state;
    public String stageId;

    /**
     * writeParcelable takes a Parcelable, so this field's type must implement Parcelable for
     * writeToParcel to compile. The same holds for kegelPlanInfo.
     */
    public IEletricProgramService eletricProgram;       //盆底仪
    public ILibraryKegelService kegelPlanInfo;                 //凯格尔
    public int strength;                                //强度


    /**
     * The nested objects are read after stageId and before strength, at the same position
     * writeToParcel gives them, so the trailing strength int is found.
     */
    public TreatmentDoctorStage(Parcel in) {
        createBy = in.readString();
        createTime = in.readString();
        updateBy = in.readString();
        updateTime = in.readString();
        id = in.readInt();
        libraryId = in.readString();
        treatmentId = in.readString();
        stage = in.readInt();
        stageName = in.readString();
        sort = in.readInt();
        sortTimeLong = in.readInt();
        sortName = in.readString();
        doType = in.readInt();
        doId = in.readString();
        state = in.readInt();
        stageId = in.readString();
        // The class loader lets readParcelable resolve the class name that writeParcelable wrote.
        // A null written earlier comes back as null.
        eletricProgram = in.readParcelable(IEletricProgramService.class.getClassLoader());
        kegelPlanInfo = in.readParcelable(ILibraryKegelService.class.getClassLoader());
        strength = in.readInt();
    }

    /**
     * Leaves every String and nested object null and every int 0.
     */
    public TreatmentDoctorStage() {
    }

    public static final Creator<TreatmentDoctorStage> CREATOR = new Creator<TreatmentDoctorStage>() {
        @Override
        public TreatmentDoctorStage createFromParcel(Parcel in) {
            return new TreatmentDoctorStage(in);
        }

        @Override
        public TreatmentDoctorStage[] newArray(int size) {
            return new TreatmentDoctorStage[size];
        }
    };

    /**
     * The nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "TreatmentDoctorStage{" +
                "createBy='" + createBy + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", id=" + id +
                ", libraryId='" + libraryId + '\'' +
                ", treatmentId='" + treatmentId + '\'' +
                ", stage=" + stage +
                ", stageName='" + stageName + '\'' +
                ", sort=" + sort +
                ", sortTimeLong=" + sortTimeLong +
                ", sortName='" + sortName + '\'' +
                ", doType=" + doType +
                ", doId='" + doId + '\'' +
                ", state=" + state +
                ", stageId='" + stageId + '\'' +
                ", eletricProgram=" + eletricProgram +
                ", kegelPlanInfo=" + kegelPlanInfo +
                ", strength=" + strength +
                '}';
    }

    /**
     * Returns 0, so this class reports no file descriptor contents of its own.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Repeats the constructor's reads to refill an existing instance. Keep both in step with
     * writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        createBy = in.readString();
        createTime = in.readString();
        updateBy = in.readString();
        updateTime = in.readString();
        id = in.readInt();
        libraryId = in.readString();
        treatmentId = in.readString();
        stage = in.readInt();
        stageName = in.readString();
        sort = in.readInt();
        sortTimeLong = in.readInt();
        sortName = in.readString();
        doType = in.readInt();
        doId = in.readString();
        state = in.readInt();
        stageId = in.readString();
        eletricProgram = in.readParcelable(IEletricProgramService.class.getClassLoader());
        kegelPlanInfo = in.readParcelable(ILibraryKegelService.class.getClassLoader());
        strength = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(createBy);
        parcel.writeString(createTime);
        parcel.writeString(updateBy);
        parcel.writeString(updateTime);
        parcel.writeInt(id);
        parcel.writeString(libraryId);
        parcel.writeString(treatmentId);
        parcel.writeInt(stage);
        parcel.writeString(stageName);
        parcel.writeInt(sort);
        parcel.writeInt(sortTimeLong);
        parcel.writeString(sortName);
        parcel.writeInt(doType);
        parcel.writeString(doId);
        parcel.writeInt(state);
        parcel.writeString(stageId);
        // Passes the flags it received on to the nested objects' own writeToParcel.
        parcel.writeParcelable(eletricProgram, i);
        parcel.writeParcelable(kegelPlanInfo, i);
        parcel.writeInt(strength);
    }
}
