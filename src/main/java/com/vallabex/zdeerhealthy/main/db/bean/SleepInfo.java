/*
 * Holds one stored measurement session with oxygen and heart-rate maximum, minimum and average,
 * total test time, JSON file names for the two series, and judgement codes. It also stores odi and
 * AHI, counts of unusual events, sleep-stage totals, a stage string, and read, update and delete
 * markers. The class is an ORMLite table through DatabaseTable and DatabaseField, and a Parcelable
 * whose writeToParcel and Parcel constructor share one field order that differs from the
 * declaration order. Two field constructors cover a short form and a full form, and neither
 * assigns id, delete_id, isRead or isUpdate.
 */
package com.vallabex.zdeerhealthy.main.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The DatabaseField fields map to stored columns; generatedId on id marks the key that is given out on
 * insert.
 */
@DatabaseTable
public class SleepInfo implements Parcelable {

    /**
     * Stays 0 on objects built by either field constructor; it is parcelled first, so a parcelled
     * copy keeps whatever key it held.
     */
    @DatabaseField(generatedId = true)
    public int id;

    //用户ID
    @DatabaseField
    public int user_id;

    //类型
    @DatabaseField
    public int SleepType;

    //删除用户ID
    @DatabaseField
    public int delete_id;

    //设备ID
    @DatabaseField
    public int deviceUserId;

    //测试总血氧最大值
    @DatabaseField
    public int oxygenMax;

    //测试总血氧平均值
    @DatabaseField
    public int oxygenAverage;

    //测试总血氧最小值
    @DatabaseField
    public int oxygenMini;

    //测试总心律最大值
    @DatabaseField
    public int heartMax;

    //测试总心律最小值
    @DatabaseField
    public int heartMini;

    //测试总心律平均值
    @DatabaseField
    public int heartAverage;

    //测试的总时间
    @DatabaseField
    public long oxygenTimeTest;

    //测试过程总时长
    @DatabaseField
    public String timeLong;

    //心律一覧json名称
    @DatabaseField
    public String heartJsonPath;

    //血氧一覧json名称
    @DatabaseField
    public String oxygeJsonPath;

    //总体血氧评价
    @DatabaseField
    public int oxygeJudge;

    //心率快高状态评价
    @DatabaseField
    public int heartJudgeHigh;

    //心率偏低评价
    @DatabaseField
    public int heartJudgeLow;

    //ODI
    @DatabaseField
    public float odi;

    //AHI
    @DatabaseField
    public float AHI;

    /**
     * oxUnusual1 to oxUnusual5 and prUnusual1 to prUnusual3 are set only by the full constructor
     * and the Parcel, and the short constructor leaves them at 0. oxUnusual5 is passed last to the
     * full constructor and sits near the end of the Parcel, apart from its siblings.
     */
    @DatabaseField
    public int oxUnusual1;

    @DatabaseField
    public int oxUnusual2;

    @DatabaseField
    public int oxUnusual3;

    @DatabaseField
    public int oxUnusual4;

    @DatabaseField
    public int oxUnusual5;

    @DatabaseField
    public int prUnusual1;

    @DatabaseField
    public int prUnusual2;

    @DatabaseField
    public int prUnusual3;

    //深睡眠
    @DatabaseField
    public int sleepDeep;

    //清醒
    @DatabaseField
    public int sleepSober;

    //浅睡眠
    @DatabaseField
    public int sleepShallow;

    /**
     * A free String column that this class stores and parcels without reading its contents.
     */
    @DatabaseField
    public String sleepStages;

    //是否已读
    @DatabaseField(defaultValue = "0")
    public String isRead;

    //是否有修改
    @DatabaseField(defaultValue = "0")
    public String isUpdate;

    //整体测试结果评级
    @DatabaseField
    public int testResult;

    //测试过程血氧偏低,总次数
    @DatabaseField
    public int oxygenLowTotal;

    //测试过程血氧偏低,持续时间
    @DatabaseField
    public int oxygenTimeLow;


    /**
     * ORMLite needs this no-argument constructor to create objects for loaded rows before it fills
     * the annotated fields.
     */
    public SleepInfo() {
        super();
    }

    /**
     * The short form sets only the oxygen and heart summaries, time values, paths and the three
     * judgement codes. It leaves odi, AHI, the unusual counts, sleep totals, sleepStages,
     * testResult and the low-oxygen totals at 0 or null. Its last three parameters come in the
     * order heartJudgeLow, heartJudgeHigh, oxygeJudge, the reverse of the full form, so a call
     * moved between the two forms must swap them.
     */
    public SleepInfo(int user_id, int deviceUserId, int SleepType,
                     int oxygenMax, int oxygenAverage, int oxygenMini,
                     int heartMax, int heartMini, int heartAverage, long oxygenTimeTest,
                     String timeLong, String heartJsonPath,
                     String oxygeJsonPath, int heartJudgeLow, int heartJudgeHigh, int oxygeJudge) {
        this.user_id = user_id;
        this.deviceUserId = deviceUserId;
        this.SleepType = SleepType;
        this.oxygenMax = oxygenMax;
        this.oxygenAverage = oxygenAverage;
        this.oxygenMini = oxygenMini;
        this.heartMax = heartMax;
        this.heartMini = heartMini;
        this.heartAverage = heartAverage;
        this.oxygenTimeTest = oxygenTimeTest;
        this.timeLong = timeLong;
        this.heartJsonPath = heartJsonPath;
        this.oxygeJsonPath = oxygeJsonPath;
        this.oxygeJudge = oxygeJudge;
        this.heartJudgeHigh = heartJudgeHigh;
        this.heartJudgeLow = heartJudgeLow;
    }


    /**
     * The full form fills every column except id, delete_id, isRead and isUpdate, so on a freshly
     * built object the two flag strings are null and delete_id is 0.
     */
    public SleepInfo(int user_id, int deviceUserId, int SleepType,
                     int oxygenMax, int oxygenAverage, int oxygenMini,
                     int heartMax, int heartMini, int heartAverage,
                     long oxygenTimeTest, String timeLong, String heartJsonPath,
                     String oxygeJsonPath, int oxygeJudge, int heartJudgeHigh, int heartJudgeLow,
                     float odi, float AHI, int oxUnusual1, int oxUnusual2, int oxUnusual3, int oxUnusual4, int prUnusual1, int prUnusual2, int prUnusual3, int sleepDeep, int sleepSober, int sleepShallow, String sleepStages, int testResult, int oxygenLowTotal, int oxygenTimeLow, int oxUnusual5) {
        this.user_id = user_id;
        this.deviceUserId = deviceUserId;
        this.SleepType = SleepType;
        this.oxygenMax = oxygenMax;
        this.oxygenAverage = oxygenAverage;
        this.oxygenMini = oxygenMini;
        this.heartMax = heartMax;
        this.heartMini = heartMini;
        this.heartAverage = heartAverage;
        this.oxygenTimeTest = oxygenTimeTest;
        this.timeLong = timeLong;
        this.heartJsonPath = heartJsonPath;
        this.oxygeJsonPath = oxygeJsonPath;
        this.oxygeJudge = oxygeJudge;
        this.heartJudgeHigh = heartJudgeHigh;
        this.heartJudgeLow = heartJudgeLow;
        this.odi = odi;
        this.AHI = AHI;
        this.oxUnusual1 = oxUnusual1;
        this.oxUnusual2 = oxUnusual2;
        this.oxUnusual3 = oxUnusual3;
        this.oxUnusual4 = oxUnusual4;
        this.prUnusual1 = prUnusual1;
        this.prUnusual2 = prUnusual2;
        this.prUnusual3 = prUnusual3;
        this.sleepDeep = sleepDeep;
        this.sleepSober = sleepSober;
        this.sleepShallow = sleepShallow;
        this.sleepStages = sleepStages;
        this.testResult = testResult;
        this.oxygenLowTotal = oxygenLowTotal;
        this.oxygenTimeLow = oxygenTimeLow;
        this.oxUnusual5 = oxUnusual5;
    }

    /**
     * Reads in the exact order writeToParcel writes, not the declaration order: delete_id,
     * isUpdate and oxUnusual5 sit near the end and deviceUserId comes last, so any change must be
     * made at the same position in both methods.
     */
    public SleepInfo(Parcel in) {
        this.id = in.readInt();
        this.user_id = in.readInt();
        this.SleepType = in.readInt();
        this.oxygenMax = in.readInt();
        this.oxygenAverage = in.readInt();
        this.oxygenMini = in.readInt();
        this.heartMax = in.readInt();
        this.heartMini = in.readInt();
        this.heartAverage = in.readInt();
        // oxygenTimeTest is the only long, and odi and AHI are the only floats, so these need
        // readLong and readFloat; reading them as ints would misplace every field after them.
        this.oxygenTimeTest = in.readLong();
        this.timeLong = in.readString();
        this.heartJsonPath = in.readString();
        this.oxygeJsonPath = in.readString();
        this.oxygeJudge = in.readInt();
        this.heartJudgeHigh = in.readInt();
        this.heartJudgeLow = in.readInt();
        this.odi = in.readFloat();
        this.AHI = in.readFloat();
        this.oxUnusual1 = in.readInt();
        this.oxUnusual2 = in.readInt();
        this.oxUnusual3 = in.readInt();
        this.oxUnusual4 = in.readInt();
        this.prUnusual1 = in.readInt();
        this.prUnusual2 = in.readInt();
        this.prUnusual3 = in.readInt();
        this.sleepDeep = in.readInt();
        this.sleepSober = in.readInt();
        this.sleepShallow = in.readInt();
        this.sleepStages = in.readString();
        // isRead is read between sleepStages and testResult, while isUpdate comes four fields
        // later, following writeToParcel rather than the field list.
        this.isRead = in.readString();
        this.testResult = in.readInt();
        this.oxygenLowTotal = in.readInt();
        this.oxygenTimeLow = in.readInt();
        this.isUpdate = in.readString();
        this.delete_id = in.readInt();
        this.oxUnusual5 = in.readInt();
        this.deviceUserId = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild SleepInfo objects; createFromParcel passes
     * the Parcel to the Parcel constructor, and newArray returns a null-filled array of the given
     * size.
     */
    public static final Creator<SleepInfo> CREATOR = new Creator<SleepInfo>() {
        @Override
        public SleepInfo createFromParcel(Parcel in) {
            return new SleepInfo(in);
        }

        @Override
        public SleepInfo[] newArray(int size) {
            return new SleepInfo[size];
        }
    };

    /**
     * Returns 0 since no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * oxygenTimeTest is the only field with a getter and setter, and since the field is public,
     * these accessors add no checks over direct access.
     */
    public long getOxygenTimeTest() {
        return oxygenTimeTest;
    }

    public void setOxygenTimeTest(long oxygenTimeTest) {
        this.oxygenTimeTest = oxygenTimeTest;
    }

    /**
     * Prints every column for logging, including both JSON names and sleepStages; a null string
     * shows as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "SleepInfo{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", delete_id=" + delete_id +
                ", deviceUserId=" + deviceUserId +
                ", SleepType=" + SleepType +
                ", oxygenMax=" + oxygenMax +
                ", oxygenAverage=" + oxygenAverage +
                ", oxygenMini=" + oxygenMini +
                ", heartMax=" + heartMax +
                ", heartMini=" + heartMini +
                ", heartAverage=" + heartAverage +
                ", oxygenTimeTest=" + oxygenTimeTest +
                ", timeLong='" + timeLong + '\'' +
                ", heartJsonPath='" + heartJsonPath + '\'' +
                ", oxygeJsonPath='" + oxygeJsonPath + '\'' +
                ", oxygeJudge=" + oxygeJudge +
                ", heartJudgeHigh=" + heartJudgeHigh +
                ", heartJudgeLow=" + heartJudgeLow +
                ", odi=" + odi +
                ", AHI=" + AHI +
                ", oxUnusual1=" + oxUnusual1 +
                ", oxUnusual2=" + oxUnusual2 +
                ", oxUnusual3=" + oxUnusual3 +
                ", oxUnusual4=" + oxUnusual4 +
                ", oxUnusual5=" + oxUnusual5 +
                ", prUnusual1=" + prUnusual1 +
                ", prUnusual2=" + prUnusual2 +
                ", prUnusual3=" + prUnusual3 +
                ", sleepDeep=" + sleepDeep +
                ", sleepSober=" + sleepSober +
                ", sleepShallow=" + sleepShallow +
                ", sleepStages='" + sleepStages + '\'' +
                ", isRead='" + isRead + '\'' +
                ", isUpdate='" + isUpdate + '\'' +
                ", testResult=" + testResult +
                ", oxygenLowTotal=" + oxygenLowTotal +
                ", oxygenTimeLow=" + oxygenTimeLow +
                '}';
    }

    /**
     * Writes all 37 fields in the fixed order the Parcel constructor reads. For example,
     * oxygenTimeTest is the tenth value and is written as a long, and odi and AHI are the
     * seventeenth and eighteenth values, written as floats.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.user_id);
        dest.writeInt(this.SleepType);
        dest.writeInt(this.oxygenMax);
        dest.writeInt(this.oxygenAverage);
        dest.writeInt(this.oxygenMini);
        dest.writeInt(this.heartMax);
        dest.writeInt(this.heartMini);
        dest.writeInt(this.heartAverage);
        dest.writeLong(this.oxygenTimeTest);
        dest.writeString(this.timeLong);
        dest.writeString(this.heartJsonPath);
        dest.writeString(this.oxygeJsonPath);
        dest.writeInt(this.oxygeJudge);
        dest.writeInt(this.heartJudgeHigh);
        dest.writeInt(this.heartJudgeLow);
        dest.writeFloat(this.odi);
        dest.writeFloat(this.AHI);
        dest.writeInt(this.oxUnusual1);
        dest.writeInt(this.oxUnusual2);
        dest.writeInt(this.oxUnusual3);
        dest.writeInt(this.oxUnusual4);
        dest.writeInt(this.prUnusual1);
        dest.writeInt(this.prUnusual2);
        dest.writeInt(this.prUnusual3);
        dest.writeInt(this.sleepDeep);
        dest.writeInt(this.sleepSober);
        dest.writeInt(this.sleepShallow);
        dest.writeString(this.sleepStages);
        dest.writeString(this.isRead);
        dest.writeInt(this.testResult);
        dest.writeInt(this.oxygenLowTotal);
        dest.writeInt(this.oxygenTimeLow);
        dest.writeString(this.isUpdate);
        dest.writeInt(this.delete_id);
        dest.writeInt(this.oxUnusual5);
        // deviceUserId is written last although it is declared near the top; a new field is added
        // by appending it here and reading it at the same place at the end of the Parcel
        // constructor.
        dest.writeInt(this.deviceUserId);
    }
}
