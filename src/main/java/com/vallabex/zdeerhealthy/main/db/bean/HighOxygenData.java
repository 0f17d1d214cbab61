/*
 * Holds one blood-oxygen measurement with heart-rate stats, location and altitude as an ORMLite
 * table row, and lets it travel between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move every persisted field in one fixed order, including the database id, so
 * an unparcelled copy still refers to the same row. compareTo orders records by Altitude alone,
 * lowest first. The two filling constructors differ only in whether the three alarm fields are
 * set. Neither sets id, isRead, isUpdate or delete_id.
 */
package com.vallabex.zdeerhealthy.main.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 *  读高血氧仪表实体类，按海拔排序
 */
@DatabaseTable
public class HighOxygenData implements Parcelable, Comparable<HighOxygenData> {

    /**
     * Filled in by ORMLite on insert; it is 0 on any object built here that has not been saved
     * yet.
     */
    @DatabaseField(generatedId = true)
    public int id; //自增长，为每一个实体类提供一个唯一标识
    /**
     * The "0" default belongs to the column only; a Java object keeps null here until it is set or
     * read back from the table.
     */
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
     * The only value compareTo looks at, so sorting a list of these orders it by altitude.
     */
    @DatabaseField
    public int Altitude;//海拔值
    @DatabaseField
    public int trainingMode;//训练模式
    @DatabaseField
    public String heartJsonNeed;//需要创建报表的具体实体数据json
    @DatabaseField
    public String oxygeJsonNeed;//需要创建报表的具体实体数据json
    @DatabaseField
    public String country;//国家
    @DatabaseField
    public String province;//省
    @DatabaseField
    public String city;//市
    @DatabaseField
    public String district;//区
    @DatabaseField
    public double longitude; //经度
    @DatabaseField
    public double latitude; //纬度
    /**
     * A string flag with "0" as the column default; no constructor here sets it, so only
     * parcelling or direct assignment fills it.
     */
    @DatabaseField(defaultValue = "0")
    public String isUpdate;//是否需要上传
    /**
     * No constructor sets this, yet writeToParcel and the Parcel constructor both carry it.
     */
    @DatabaseField
    public int delete_id;
    /**
     * These three alarm fields are set only by the longer constructor; the shorter one leaves them
     * at 0.
     */
    @DatabaseField
    public int spo2Tips;//spo2报警
    @DatabaseField
    public int prTipsBig;//报警pr超过心率阀值
    @DatabaseField
    public int prTipsSmall;//报警pr小于心率阀值

    /**
     * ORMLite needs this to create objects from query results before it assigns each column.
     */
    public HighOxygenData() {
    }

    /**
     * 构造函数
     * @param user_id 用户id
     * @param oxygenMax //血氧最大值
     * @param oxygenAverage //血氧平均值
     * @param oxygenMini //血氧最小值
     * @param heartMax 心率最大值
     * @param heartAverage 心率平均值
     * @param heartMini 心率最小值
     * @param oxygenTimeTest 本次测量时间
     * @param timeLong 测量完一段血氧的时长
     * @param heartJson 心率数据的json值
     * @param oxygeJson 血氧数据的json值
     * @param piJson 本次测量PI体积描记图的json值
     * @param pulsePath 本次测量PI脉率图的json值
     * @param Altitude 本次测量的海拔
     * @param trainingMode 训练模式
     * @param oxygeJsonNeed 需要创建报表的具体实体数据json
     * @param heartJsonNeed 需要创建报表的具体实体数据json
     * @param country 国家
     * @param province 省
     * @param city 市
     * @param district 区
     * @param longitude 经度
     * @param latitude 纬度
     */
    public HighOxygenData(int user_id, int oxygenMax, int oxygenAverage, int oxygenMini, int heartMax, int heartAverage,
                          int heartMini, long oxygenTimeTest,String timeLong, String heartJson, String oxygeJson,
                          String piJson, String pulsePath, int Altitude, int trainingMode, String oxygeJsonNeed,
                          String heartJsonNeed, String country, String province, String city, String district,
                          double longitude, double latitude) {
        // The parameter order differs from the field order: heartAverage comes before heartMini,
        // and oxygeJsonNeed before heartJsonNeed. Because swapped arguments of the same type still
        // compile, callers must follow the signature exactly.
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
        this.piJson =piJson;
        this.pulsePath = pulsePath;
        this.Altitude = Altitude;
        this.trainingMode = trainingMode;
        this.heartJsonNeed = heartJsonNeed;
        this.oxygeJsonNeed = oxygeJsonNeed;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * 构造函数
     * @param user_id 用户id
     * @param oxygenMax //血氧最大值
     * @param oxygenAverage //血氧平均值
     * @param oxygenMini //血氧最小值
     * @param heartMax 心率最大值
     * @param heartAverage 心率平均值
     * @param heartMini 心率最小值
     * @param oxygenTimeTest 本次测量时间
     * @param timeLong 测量完一段血氧的时长
     * @param heartJson 心率数据的json值
     * @param oxygeJson 血氧数据的json值
     * @param piJson 本次测量PI体积描记图的json值
     * @param pulsePath 本次测量PI脉率图的json值
     * @param Altitude 本次测量的海拔
     * @param trainingMode 训练模式
     * @param oxygeJsonNeed 需要创建报表的具体实体数据json
     * @param heartJsonNeed 需要创建报表的具体实体数据json
     * @param country 国家
     * @param province 省
     * @param city 市
     * @param district 区
     * @param longitude 经度
     * @param latitude 纬度
     * @param spo2Tips 血氧报警
     * @param prTipsBig 心率报警大
     * @param prTipsSmall 心率报警小
     */
    public HighOxygenData(int user_id, int oxygenMax, int oxygenAverage, int oxygenMini, int heartMax, int heartAverage,
                          int heartMini, long oxygenTimeTest,String timeLong, String heartJson, String oxygeJson,
                          String piJson, String pulsePath, int Altitude, int trainingMode, String oxygeJsonNeed,
                          String heartJsonNeed, String country, String province, String city, String district,
                          double longitude, double latitude, int spo2Tips, int prTipsBig, int prTipsSmall) {
        // This is the same as the shorter constructor, then it stores the three alarm values as
        // well; id, isRead, isUpdate and delete_id still keep their Java defaults.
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
        this.piJson =piJson;
        this.pulsePath = pulsePath;
        this.Altitude = Altitude;
        this.trainingMode = trainingMode;
        this.heartJsonNeed = heartJsonNeed;
        this.oxygeJsonNeed = oxygeJsonNeed;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.longitude = longitude;
        this.latitude = latitude;
        this.spo2Tips = spo2Tips;
        this.prTipsBig = prTipsBig;
        this.prTipsSmall = prTipsSmall;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or moving one field on either side shifts every later value into
     * the wrong field. For example, skipping Altitude here would put trainingMode's int into
     * Altitude.
     */
    public HighOxygenData(Parcel in) {
        // Carrying id across keeps the unparcelled copy tied to its table row, so updates by id
        // still hit the right record.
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
        Altitude = in.readInt();
        trainingMode = in.readInt();
        heartJsonNeed = in.readString();
        oxygeJsonNeed = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        isUpdate = in.readString();
        delete_id = in.readInt();
        spo2Tips = in.readInt();
        prTipsBig = in.readInt();
        prTipsSmall = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels the type.
     * newArray supplies typed arrays for array reads.
     */
    public static final Creator<HighOxygenData> CREATOR = new Creator<HighOxygenData>() {
        @Override
        public HighOxygenData createFromParcel(Parcel in) {
            return new HighOxygenData(in);
        }

        @Override
        public HighOxygenData[] newArray(int size) {
            return new HighOxygenData[size];
        }
    };

    /**
     * Ascending by altitude: a record at 1200 compared with one at 800 returns 1, so it sorts
     * after it. Explicit comparisons avoid the int overflow that subtracting two far-apart
     * altitudes could cause. Records at equal altitude return 0, and a stable sort such as
     * Collections.sort keeps their original order.
     */
    @Override
    public int compareTo(HighOxygenData data) {
        if(this.Altitude >data.Altitude)
            return 1;
        else if(this.Altitude < data.Altitude)
            return -1;
        return 0;
    }

    /**
     * 返回值的字符串形式
     */
    @Override
    public String toString() {
        // This text shows most fields but omits isUpdate, delete_id and the three alarm fields.
        return "HighOxygenData{" +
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
                ", Altitude=" + Altitude +
                ", trainingMode=" + trainingMode +
                ", heartJsonNeed='" + heartJsonNeed + '\'' +
                ", oxygeJsonNeed='" + oxygeJsonNeed + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because only plain values are written, with no file descriptors.
        return 0;
    }

    /**
     * Writes all 30 persisted fields in declaration order, with isUpdate moved after the location
     * fields; the flags argument is not consulted. The Parcel constructor must be changed in step
     * with any edit here.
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
        parcel.writeInt(Altitude);
        parcel.writeInt(trainingMode);
        parcel.writeString(heartJsonNeed);
        parcel.writeString(oxygeJsonNeed);
        parcel.writeString(country);
        parcel.writeString(province);
        parcel.writeString(city);
        parcel.writeString(district);
        parcel.writeDouble(longitude);
        parcel.writeDouble(latitude);
        parcel.writeString(isUpdate);
        parcel.writeInt(delete_id);
        parcel.writeInt(spo2Tips);
        parcel.writeInt(prTipsBig);
        parcel.writeInt(prTipsSmall);
    }
}
