/*
 * Carries one library kegel program (id, name, total length, stage count) with its list of
 * exercise steps between Android components as a Parcelable. The outer object writes the steps
 * with writeList and reads them with readList, which records each element's class name, so reading
 * needs a class loader that can find the nested step class. Each step is itself Parcelable, with
 * its own CREATOR and fixed field order.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ILibraryKegelService implements Parcelable {

    public String id;

    public String name;

    public int timeLong;

    public int stages;

    /**
     * The field name matches the nested type name, so inside this class that name can mean either,
     * depending on where it is used.
     */
    public List<kegelProgramList> kegelProgramList;

    public ILibraryKegelService() {
    }

    public ILibraryKegelService(Parcel in) {
        id = in.readString();
        name = in.readString();
        timeLong = in.readInt();
        stages = in.readInt();
        // A fresh ArrayList is made in the same expression because readList fills the list it is
        // given; if a null list was written, nothing is added and the field ends up as an empty
        // list rather than null.
        in.readList(kegelProgramList = new ArrayList<ILibraryKegelService.kegelProgramList>(), ILibraryKegelService.kegelProgramList.class.getClassLoader());
    }

    public static final Creator<ILibraryKegelService> CREATOR = new Creator<ILibraryKegelService>() {
        @Override
        public ILibraryKegelService createFromParcel(Parcel in) {
            return new ILibraryKegelService(in);
        }

        @Override
        public ILibraryKegelService[] newArray(int size) {
            return new ILibraryKegelService[size];
        }
    };

    @Override
    public String toString() {
        return "ILibraryKegelService{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", timeLong=" + timeLong +
                ", stages=" + stages +
                ", kegelProgramList=" + kegelProgramList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(timeLong);
        dest.writeInt(stages);
        // writeList writes each step with its class name, matching the readList calls in the
        // constructor and in readFromParcel.
        dest.writeList(kegelProgramList);
    }

    public void readFromParcel(Parcel source){
        id = source.readString();
        name = source.readString();
        timeLong = source.readInt();
        stages = source.readInt();
        // Replaces the old list with a new one instead of adding to it, so steps from before the
        // call are dropped.
        source.readList(kegelProgramList = new ArrayList<kegelProgramList>(), kegelProgramList.class.getClassLoader());
    }


    /**
     * Static nested class, so it can be made without an outer ILibraryKegelService instance, and
     * readList can create it through its CREATOR.
     */
    public static class kegelProgramList implements Parcelable{

        public int id;
        public String libraryId;
        public int stage;
        public int type;
        /**
         * A float, unlike the outer timeLong, so it is written with writeFloat and read with
         * readFloat.
         */
        public float timeLong;
        public int strength;

        public kegelProgramList() {
        }

        /**
         * Reads the six fields in the same order writeToParcel writes them.
         */
        public kegelProgramList(Parcel in) {
            id = in.readInt();
            libraryId = in.readString();
            stage = in.readInt();
            type = in.readInt();
            timeLong = in.readFloat();
            strength = in.readInt();
        }

        /**
         * readList in the outer class finds this by name through the class loader to rebuild each
         * step.
         */
        public static final Creator<kegelProgramList> CREATOR = new Creator<kegelProgramList>() {
            @Override
            public ILibraryKegelService.kegelProgramList createFromParcel(Parcel in) {
                return new ILibraryKegelService.kegelProgramList(in);
            }

            @Override
            public ILibraryKegelService.kegelProgramList[] newArray(int size) {
                return new ILibraryKegelService.kegelProgramList[size];
            }
        };

        @Override
        public String toString() {
            return "kegelProgramList{" +
                    "id=" + id +
                    ", libraryId='" + libraryId + '\'' +
                    ", stage=" + stage +
                    ", type=" + type +
                    ", timeLong=" + timeLong +
                    ", strength=" + strength +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(libraryId);
            dest.writeInt(stage);
            dest.writeInt(type);
            dest.writeFloat(timeLong);
            dest.writeInt(strength);
        }

        /**
         * Refills this step in place using the same order as writeToParcel.
         */
        public void readFromParcel(Parcel source){
            id = source.readInt();
            libraryId = source.readString();
            stage = source.readInt();
            type = source.readInt();
            timeLong = source.readFloat();
            strength = source.readInt();
        }
    }
}
