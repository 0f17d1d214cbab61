/*
 * Holds one stored test record made of integer scores and durations, a long start time, two JSON
 * strings, two string flags and a device version. Each column is mapped through ORMLite
 * DatabaseField annotations, and the object travels between Android components as a Parcelable.
 * Objects come from the no-argument constructor, the field constructor or a Parcel. writeToParcel,
 * the Parcel constructor and readFromParcel all walk the fields in one fixed order, so the three
 * must always change together.
 */
package com.vallabex.zdeerhealthy.main.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

/**
 * 盆底肌测试报告
 */

public class AllevikReport implements Parcelable {

    /**
     * The id value is set through the DatabaseField annotation's generatedId flag, so the constructors never
     * assign it; it stays 0 until something outside this class fills it.
     */
    @DatabaseField(generatedId = true)
    public int id;

    //用户id
    @DatabaseField
    public int user_id;

    //充盈状态
    @DatabaseField
    public int fillingState;

    //评估结果
    @DatabaseField
    public int AssessmentResults;

    //静息值
    @DatabaseField
    public int Resting;

    //收缩值
    @DatabaseField
    public int Shrink;

    //肌力一级得分
    @DatabaseField
    public int MuscleGradeI;

    //肌力二级得分
    @DatabaseField
    public int MuscleGradeII;

    //收缩持续时间：I类肌肉
    @DatabaseField
    public int ShrinkI;

    //收缩持续时间：II类肌肉
    @DatabaseField
    public int ShrinkII;

    //I类肌肉耐力：时间
    @DatabaseField
    public int MuscleGradeITime;

    //II类肌肉耐力：次数
    @DatabaseField
    public int MuscleGradeIINumber;

    //I类肌肉得分
    @DatabaseField
    public int GradeI;

    //II类肌肉得分
    @DatabaseField
    public int GradeII;

    /**
     * StartTime is the only long column, so it goes through the Parcel with writeLong and
     * readLong; reading it with readInt would misplace every field read after it.
     */
    @DatabaseField
    public long StartTime;

    /**
     * Both JSON columns are plain Strings that this class never parses; they may be null, which
     * Parcel.writeString accepts and readString gives back as null.
     */
    @DatabaseField
    public String MuscleGradeIJson;

    @DatabaseField
    public String MuscleGradeIIJson;

    /**
     * isRead and isUpdate are Strings with a default of "0" given through DatabaseField, but the plain and
     * field constructors leave them null, so an object built in code carries null until it is
     * stored and read back.
     */
    @DatabaseField(defaultValue = "0")
    public String isRead;

    @DatabaseField(defaultValue = "0")
    public String isUpdate;

    /**
     * deviceVersion is the last value written to and read from the Parcel, after the two flag
     * strings.
     */
    @DatabaseField
    public int deviceVersion;


    /**
     * ORMLite creates objects for loaded rows through this no-argument constructor and then sets
     * the annotated fields, so it has to stay.
     */
    public AllevikReport() {
        super();
    }

    /**
     * Copies every column except id, isRead and isUpdate, so a report built here has id 0 and null
     * flags; the parameters follow field order, with startTime the single long.
     */
    public AllevikReport(int user_id, int fillingState, int AssessmentResults, int resting, int shrink, int muscleGradeI, int muscleGradeII, int shrinkI, int shrinkII, int muscleGradeITime, int muscleGradeIINumber, int gradeI, int gradeII, long startTime, String muscleGradeIJson, String muscleGradeIIJson, int deviceVersion) {
        this.user_id = user_id;
        this.fillingState = fillingState;
        this.AssessmentResults = AssessmentResults;
        this.Resting = resting;
        this.Shrink = shrink;
        this.MuscleGradeI = muscleGradeI;
        this.MuscleGradeII = muscleGradeII;
        this.ShrinkI = shrinkI;
        this.ShrinkII = shrinkII;
        this.MuscleGradeITime = muscleGradeITime;
        this.MuscleGradeIINumber = muscleGradeIINumber;
        this.GradeI = gradeI;
        this.GradeII = gradeII;
        this.StartTime = startTime;
        this.MuscleGradeIJson = muscleGradeIJson;
        this.MuscleGradeIIJson = muscleGradeIIJson;
        this.deviceVersion = deviceVersion;
    }

    //用于Parcelable
    public AllevikReport(Parcel in) {
        // Reads in exactly the order writeToParcel writes: fourteen ints from id through GradeII,
        // then the long StartTime, then four strings, then deviceVersion.
        this.id = in.readInt();
        this.user_id = in.readInt();
        this.fillingState = in.readInt();
        this.AssessmentResults = in.readInt();
        this.Resting = in.readInt();
        this.Shrink = in.readInt();
        this.MuscleGradeI = in.readInt();
        this.MuscleGradeII = in.readInt();
        this.ShrinkI = in.readInt();
        this.ShrinkII = in.readInt();
        this.MuscleGradeITime = in.readInt();
        this.MuscleGradeIINumber = in.readInt();
        this.GradeI = in.readInt();
        this.GradeII = in.readInt();
        this.StartTime = in.readLong();
        this.MuscleGradeIJson = in.readString();
        this.MuscleGradeIIJson = in.readString();
        this.isRead = in.readString();
        this.isUpdate = in.readString();
        this.deviceVersion = in.readInt();
    }


    /**
     * Android looks up this static CREATOR to rebuild objects; createFromParcel hands the Parcel
     * to the Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<AllevikReport> CREATOR = new Creator<AllevikReport>() {
        @Override
        public AllevikReport createFromParcel(Parcel source) {
            return new AllevikReport(source);
        }

        @Override
        public AllevikReport[] newArray(int size) {
            return new AllevikReport[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor, which is the only special content this
     * value reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 读数据进行恢复
     */
    public void readFromParcel(Parcel in) {
        // Refills an existing object with the same read sequence as the Parcel constructor; the
        // two bodies are duplicates, so both must be edited together and both must mirror
        // writeToParcel.
        this.id = in.readInt();
        this.user_id = in.readInt();
        this.fillingState = in.readInt();
        this.AssessmentResults = in.readInt();
        this.Resting = in.readInt();
        this.Shrink = in.readInt();
        this.MuscleGradeI = in.readInt();
        this.MuscleGradeII = in.readInt();
        this.ShrinkI = in.readInt();
        this.ShrinkII = in.readInt();
        this.MuscleGradeITime = in.readInt();
        this.MuscleGradeIINumber = in.readInt();
        this.GradeI = in.readInt();
        this.GradeII = in.readInt();
        this.StartTime = in.readLong();
        this.MuscleGradeIJson = in.readString();
        this.MuscleGradeIIJson = in.readString();
        this.isRead = in.readString();
        this.isUpdate = in.readString();
        this.deviceVersion = in.readInt();
    }

    /**
     * Lists every field for logging; the JSON strings are printed whole, so the output can be
     * long, and a null string shows as 'null'.
     */
    @Override
    public String toString() {
        return "AllevikReport{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", fillingState=" + fillingState +
                ", AssessmentResults=" + AssessmentResults +
                ", Resting=" + Resting +
                ", Shrink=" + Shrink +
                ", MuscleGradeI=" + MuscleGradeI +
                ", MuscleGradeII=" + MuscleGradeII +
                ", ShrinkI=" + ShrinkI +
                ", ShrinkII=" + ShrinkII +
                ", MuscleGradeITime=" + MuscleGradeITime +
                ", MuscleGradeIINumber=" + MuscleGradeIINumber +
                ", GradeI=" + GradeI +
                ", GradeII=" + GradeII +
                ", StartTime=" + StartTime +
                ", MuscleGradeIJson='" + MuscleGradeIJson + '\'' +
                ", MuscleGradeIIJson='" + MuscleGradeIIJson + '\'' +
                ", isRead='" + isRead + '\'' +
                ", isUpdate='" + isUpdate + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                '}';
    }

    /**
     * Adding a column means appending a write here and a matching read at the same position in
     * both readers; a gap or swap shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.user_id);
        dest.writeInt(this.fillingState);
        dest.writeInt(this.AssessmentResults);
        dest.writeInt(this.Resting);
        dest.writeInt(this.Shrink);
        dest.writeInt(this.MuscleGradeI);
        dest.writeInt(this.MuscleGradeII);
        dest.writeInt(this.ShrinkI);
        dest.writeInt(this.ShrinkII);
        dest.writeInt(this.MuscleGradeITime);
        dest.writeInt(this.MuscleGradeIINumber);
        dest.writeInt(this.GradeI);
        dest.writeInt(this.GradeII);
        dest.writeLong(this.StartTime);
        dest.writeString(this.MuscleGradeIJson);
        dest.writeString(this.MuscleGradeIIJson);
        dest.writeString(this.isRead);
        dest.writeString(this.isUpdate);
        dest.writeInt(this.deviceVersion);
    }
}
