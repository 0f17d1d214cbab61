/*
 * Carries one electrical stimulation program (id, name, total length, stage timing text, base wave
 * parameters and five frequency change values) between Android components as a Parcelable. The
 * Parcel constructor, readFromParcel and writeToParcel each handle the ten fields in one fixed
 * order of String and int calls. A read must use the same call type at the same position as the
 * write, or the values shift.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/*
 *   盆底电磁器方案
 *
 */
public class IEletricProgramService implements Parcelable {

    public String id;
    public String name;  //方案名称
    public int timeLong;  //总时长
    /**
     * Stored as a String rather than a number, so any parsing into separate stage times happens
     * outside this class.
     */
    public String tpTimeData;  //阶段时长
    public String baseWaveTime;   //盆底电参数
    public int upTime;   //变频参数
    public int fallTime;  //变频参数
    public int runTime;  //变频参数
    public int breakTime;  //变频参数
    public int cycleCount;  //变频参数

    public IEletricProgramService() {
    }

    /**
     * Order here must match writeToParcel; for example, swapping upTime and fallTime in only one
     * of the two would give each the other's value after a round trip.
     */
    public IEletricProgramService(Parcel in) {
        id = in.readString();
        name = in.readString();
        timeLong = in.readInt();
        tpTimeData = in.readString();
        baseWaveTime = in.readString();
        upTime = in.readInt();
        fallTime = in.readInt();
        runTime = in.readInt();
        breakTime = in.readInt();
        cycleCount = in.readInt();
    }

    /**
     * Android uses this to rebuild instances and typed arrays of them from a Parcel.
     */
    public static final Creator<IEletricProgramService> CREATOR = new Creator<IEletricProgramService>() {
        @Override
        public IEletricProgramService createFromParcel(Parcel in) {
            return new IEletricProgramService(in);
        }

        @Override
        public IEletricProgramService[] newArray(int size) {
            return new IEletricProgramService[size];
        }
    };


    @Override
    public String toString() {
        return "IEletricProgramService{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", timeLong=" + timeLong +
                ", tpTimeData='" + tpTimeData + '\'' +
                ", baseWaveTime='" + baseWaveTime + '\'' +
                ", upTime=" + upTime +
                ", fallTime=" + fallTime +
                ", runTime=" + runTime +
                ", breakTime=" + breakTime +
                ", cycleCount=" + cycleCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings are written with writeString, which also records null, so a null name or id comes
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(timeLong);
        dest.writeString(tpTimeData);
        dest.writeString(baseWaveTime);
        dest.writeInt(upTime);
        dest.writeInt(fallTime);
        dest.writeInt(runTime);
        dest.writeInt(breakTime);
        dest.writeInt(cycleCount);
    }

    /**
     * Refills an existing object in place in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel source){
        id = source.readString();
        name = source.readString();
        timeLong = source.readInt();
        tpTimeData = source.readString();
        baseWaveTime = source.readString();
        upTime = source.readInt();
        fallTime = source.readInt();
        runTime = source.readInt();
        breakTime = source.readInt();
        cycleCount = source.readInt();
    }
}
