/*
 * Holds one blood-oxygen and heart-rate measurement as an ORMLite table row, and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor move all 22
 * persisted fields, database id included, in one matching order. INTENT_KEY supplies a shared key
 * for putting the object in an Intent. Neither filling constructor sets id, isRead, isUpdate or
 * delete_id.
 */
package com.vallabex.zdeerhealthy.main.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 *  读血氧仪表实体类
 */
@DatabaseTable
public class OxygenData implements Parcelable{

    /**
     * ORMLite fills this on insert; it is 0 on objects that have not been saved.
     */
    @DatabaseField(generatedId = true)
    public int id; //自增长，为每一个实体类提供一个唯一标识
    @DatabaseField(defaultValue = "0")
    public String isRead;//是否已读
    @DatabaseField
    public int user_id;//用户id

    @DatabaseField
    public int oxygenMax; //血氧最大值
    @DatabaseField
    public int oxygenAverage;//血氧平均值
    @DatabaseField
    public int oxygenMini;//血氧最小值
    @DatabaseField
    public int heartMax;//心率最大值
    @DatabaseField
    public int heartMini;//心率最小值
    @DatabaseField
    public int heartAverage;//心率平均值
    @DatabaseField
    public long oxygenTimeTest;//测量时间
    @DatabaseField
    public String timeLong;//测量完一段血氧的时长
    @DatabaseField
    public String heartJson;//心率数据的json
    @DatabaseField
    public String oxygeJson;//血氧数据的json
    @DatabaseField
    public String piJson;//PI体积描记图的json值
    @DatabaseField
    public String pulsePath;//PI脉率图的json

    /**
     * The default of 4 is the column default only; an object built with the no-argument
     * constructor has role 0 until set or loaded.
     */
    @DatabaseField(defaultValue = "4")
    public int role;//项目角色

    /**
     * A string flag, not a boolean; the "0" default applies only in the table.
     */
    @DatabaseField(defaultValue = "0")
    public String isException;//是否异常
    @DatabaseField(defaultValue = "0")
    public String isUpdate;//是否需要上传
    /**
     * No constructor sets this, but it is carried through parcelling.
     */
    @DatabaseField
    public int delete_id;
    /**
     * These three alarm fields are filled only by the longer constructor; the shorter one leaves
     * them at 0.
     */
    @DatabaseField
    public int spo2Tips;//报警spo2的
    @DatabaseField
    public int prTipsBig;//报警pr超过心率阀值
    @DatabaseField
    public int prTipsSmall;//报警pr小于心率阀值

    public static final String INTENT_KEY = "oxygenData";//intent传递用的key

    /**
     * ORMLite uses this to create objects from rows before assigning each column.
     */
    public OxygenData() {
    }

    /**
     * 构造函数
     *
     * @param user_id          测量时所使用的用户id
     * @param oxygenMax        血氧最大值
     * @param oxygenAverage    血氧平均值
     * @param oxygenMini       血氧最小值
     * @param heartMax         心率最大值
     * @param heartAverage     心率平均值
     * @param heartMini        心率最小值
     * @param oxygenTimeTest   测量时间
     * @param timeLong         测量完一段血氧的时长
     * @param heartJson        心率数据的json值
     * @param oxygeJson        血氧数据的json值
     * @param piJson           PI体积描记图的json值
     * @param pulsePath        PI脉率图的json值
     * @param role             项目角色
     * @param isException      此次测量是否异常
     */
    public OxygenData(int user_id, int oxygenMax, int oxygenAverage, int oxygenMini, int heartMax,
                      int heartAverage, int heartMini, long oxygenTimeTest, String timeLong,
                      String heartJson, String oxygeJson, String piJson, String pulsePath, int role,
                      String isException) {
        // The parameter order differs from the field order, with heartAverage before heartMini;
        // both are int, so swapping them compiles silently and stores the wrong stats.
        this.user_id = user_id;
        this.oxygenMax = oxygenMax;
        this.oxygenAverage = oxygenAverage;
        this.oxygenMini = oxygenMini;
        this.heartMax = heartMax;
        this.heartMini = heartMini;
        this.heartAverage = heartAverage;
        this.oxygenTimeTest = oxygenTimeTest;
        this.timeLong = timeLong;
        this.heartJson = heartJson;
        this.oxygeJson = oxygeJson;
        this.piJson = piJson;
        this.pulsePath = pulsePath;
        this.role = role;
        this.isException = isException;
    }

    /**
     * 构造函数
     *
     * @param user_id          测量时所使用的用户id
     * @param oxygenMax        血氧最大值
     * @param oxygenAverage    血氧平均值
     * @param oxygenMini       血氧最小值
     * @param heartMax         心率最大值
     * @param heartAverage     心率平均值
     * @param heartMini        心率最小值
     * @param oxygenTimeTest   测量时间
     * @param timeLong         测量完一段血氧的时长
     * @param heartJson        心率数据的json值
     * @param oxygeJson        血氧数据的json值
     * @param piJson           PI体积描记图的json值
     * @param pulsePath        PI脉率图的json值
     * @param role             项目角色
     * @param isException      此次测量是否异常
     * @param spo2Tips      要报警的spo2
     * @param prTipsBig      心率过大报警
     * @param prTipsSmall      心率过小报警
     */
    public OxygenData(int user_id, int oxygenMax, int oxygenAverage, int oxygenMini, int heartMax,
                      int heartAverage, int heartMini, long oxygenTimeTest, String timeLong,
                      String heartJson, String oxygeJson, String piJson, String pulsePath, int role,
                      String isException, int spo2Tips, int prTipsBig, int prTipsSmall) {
        // This is the same as the shorter constructor, then it also stores the three alarm values;
        // id, isRead, isUpdate and delete_id are still left at Java defaults.
        this.user_id = user_id;
        this.oxygenMax = oxygenMax;
        this.oxygenAverage = oxygenAverage;
        this.oxygenMini = oxygenMini;
        this.heartMax = heartMax;
        this.heartMini = heartMini;
        this.heartAverage = heartAverage;
        this.oxygenTimeTest = oxygenTimeTest;
        this.timeLong = timeLong;
        this.heartJson = heartJson;
        this.oxygeJson = oxygeJson;
        this.piJson = piJson;
        this.pulsePath = pulsePath;
        this.role = role;
        this.isException = isException;
        this.spo2Tips = spo2Tips;
        this.prTipsBig = prTipsBig;
        this.prTipsSmall = prTipsSmall;
    }

    /**
     * The read order must mirror writeToParcel exactly, because a Parcel is read by position. For
     * example, if role and isException traded places on one side only, an int read would consume
     * part of a string and every later field would be misread.
     */
    public OxygenData(Parcel in) {
        id = in.readInt();
        isRead = in.readString();
        user_id = in.readInt();
        oxygenMax = in.readInt();
        oxygenAverage = in.readInt();
        oxygenMini = in.readInt();
        heartMax = in.readInt();
        heartMini = in.readInt();
        heartAverage = in.readInt();
        oxygenTimeTest = in.readLong();
        timeLong = in.readString();
        heartJson = in.readString();
        oxygeJson = in.readString();
        piJson = in.readString();
        pulsePath = in.readString();
        role = in.readInt();
        isException = in.readString();
        isUpdate = in.readString();
        delete_id = in.readInt();
        spo2Tips = in.readInt();
        prTipsBig = in.readInt();
        prTipsSmall = in.readInt();
    }

    /**
     * Android finds this through the required public static name CREATOR when it rebuilds the
     * object from a Parcel.
     */
    public static final Creator<OxygenData> CREATOR = new Creator<OxygenData>() {
        @Override
        public OxygenData createFromParcel(Parcel in) {
            return new OxygenData(in);
        }

        @Override
        public OxygenData[] newArray(int size) {
            return new OxygenData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only ints, longs and strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        // It lists every persisted field, though isUpdate and delete_id come after the alarm
        // fields rather than in declaration order.
        return "OxygenData{" +
                "id=" + id +
                ", isRead='" + isRead + '\'' +
                ", user_id=" + user_id +
                ", oxygenMax=" + oxygenMax +
                ", oxygenAverage=" + oxygenAverage +
                ", oxygenMini=" + oxygenMini +
                ", heartMax=" + heartMax +
                ", heartMini=" + heartMini +
                ", heartAverage=" + heartAverage +
                ", oxygenTimeTest=" + oxygenTimeTest +
                ", timeLong='" + timeLong + '\'' +
                ", heartJson='" + heartJson + '\'' +
                ", oxygeJson='" + oxygeJson + '\'' +
                ", piJson='" + piJson + '\'' +
                ", pulsePath='" + pulsePath + '\'' +
                ", role=" + role +
                ", isException='" + isException + '\'' +
                ", spo2Tips=" + spo2Tips +
                ", prTipsBig=" + prTipsBig +
                ", prTipsSmall=" + prTipsSmall +
                ", isUpdate='" + isUpdate + '\'' +
                ", delete_id=" + delete_id +
                '}';
    }

    /**
     * Writes the 22 fields in the same order the Parcel constructor reads them; the flags argument
     * is not consulted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(isRead);
        parcel.writeInt(user_id);
        parcel.writeInt(oxygenMax);
        parcel.writeInt(oxygenAverage);
        parcel.writeInt(oxygenMini);
        parcel.writeInt(heartMax);
        parcel.writeInt(heartMini);
        parcel.writeInt(heartAverage);
        parcel.writeLong(oxygenTimeTest);
        parcel.writeString(timeLong);
        parcel.writeString(heartJson);
        parcel.writeString(oxygeJson);
        parcel.writeString(piJson);
        parcel.writeString(pulsePath);
        parcel.writeInt(role);
        parcel.writeString(isException);
        parcel.writeString(isUpdate);
        parcel.writeInt(delete_id);
        parcel.writeInt(spo2Tips);
        parcel.writeInt(prTipsBig);
        parcel.writeInt(prTipsSmall);
    }
}
