/*
 * Carries a record of start and finish times, stage counters, state and strength, plus a list of
 * DetailsDTO entries, and moves it through Android Parcels. writeToParcel writes the thirteen
 * fields in one fixed order. The Parcel constructor, reached through CREATOR, and readFromParcel
 * read them back in that same order. The details list is written and rebuilt entry by entry
 * through DetailsDTO's own writeToParcel and CREATOR, and DetailsDTO follows the same pattern for
 * its nine fields. Adding or reordering a field means changing all three methods together, or
 * every later read lands on the wrong value.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AllevikDownload implements Parcelable {

    public String startTime;
    public String viewName;
    public String treatmentId;
    public String finishTime;
    public String stageName;
    public int stages;
    public int stage;
    public String timeLongStr;
    public String id;
    public int state;
    public List<DetailsDTO> details;
    public String planType;
    public int strength;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so one mismatch shifts every value after it.
     */
    public AllevikDownload(Parcel in) {
        startTime = in.readString();
        viewName = in.readString();
        treatmentId = in.readString();
        finishTime = in.readString();
        stageName = in.readString();
        stages = in.readInt();
        stage = in.readInt();
        timeLongStr = in.readString();
        id = in.readString();
        state = in.readInt();
        // createTypedArrayList reads the count written by writeTypedList and builds each entry
        // with DetailsDTO.CREATOR. A null list is written as count -1 and comes back as null, not
        // as an empty list.
        details = in.createTypedArrayList(DetailsDTO.CREATOR);
        planType = in.readString();
        strength = in.readInt();
    }

    /**
     * Leaves every String and the list null and every int 0 until the caller assigns the public
     * fields.
     */
    public AllevikDownload() {

    }

    /**
     * details prints through List.toString. DetailsDTO defines no toString, so each entry appears
     * in the default Object form.
     */
    @Override
    public String toString() {
        return "AllevikDownload{" +
                "startTime='" + startTime + '\'' +
                ", viewName='" + viewName + '\'' +
                ", treatmentId='" + treatmentId + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", stageName='" + stageName + '\'' +
                ", stages=" + stages +
                ", stage=" + stage +
                ", timeLongStr='" + timeLongStr + '\'' +
                ", id='" + id + '\'' +
                ", state=" + state +
                ", details=" + details +
                ", planType='" + planType + '\'' +
                ", strength=" + strength +
                '}';
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild instances and
     * typed arrays from a Parcel.
     */
    public static final Creator<AllevikDownload> CREATOR = new Creator<AllevikDownload>() {
        @Override
        public AllevikDownload createFromParcel(Parcel in) {
            return new AllevikDownload(in);
        }

        @Override
        public AllevikDownload[] newArray(int size) {
            return new AllevikDownload[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Has the same read sequence as the Parcel constructor but fills an existing instance. Both
     * must match writeToParcel's order.
     */
    public void readFromParcel(Parcel in) {
        startTime = in.readString();
        viewName = in.readString();
        treatmentId = in.readString();
        finishTime = in.readString();
        stageName = in.readString();
        stages = in.readInt();
        stage = in.readInt();
        timeLongStr = in.readString();
        id = in.readString();
        state = in.readInt();
        details = in.createTypedArrayList(DetailsDTO.CREATOR);
        planType = in.readString();
        strength = in.readInt();
    }

    /**
     * The flags argument i is not used, because no nested Parcelable here takes it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(startTime);
        parcel.writeString(viewName);
        parcel.writeString(treatmentId);
        parcel.writeString(finishTime);
        parcel.writeString(stageName);
        parcel.writeInt(stages);
        parcel.writeInt(stage);
        parcel.writeString(timeLongStr);
        parcel.writeString(id);
        parcel.writeInt(state);
        parcel.writeTypedList(details);
        parcel.writeString(planType);
        parcel.writeInt(strength);
    }

    /**
     * Element type of details. It is static, so its CREATOR can build it without an enclosing
     * AllevikDownload.
     */
    public static class DetailsDTO implements Parcelable{

        public int sort;
        public int sortTimeLong;
        public String sortName;
        public int doType;
        public String doId;
        public int strength;
        public String startTime;
        public String finishTime;
        public int state;

        public DetailsDTO() {

        }

        /**
         * Reads in writeToParcel's order: int, int, String, int, String, int, String, String, int.
         */
        public DetailsDTO(Parcel in) {
            sort = in.readInt();
            sortTimeLong = in.readInt();
            sortName = in.readString();
            doType = in.readInt();
            doId = in.readString();
            strength = in.readInt();
            startTime = in.readString();
            finishTime = in.readString();
            state = in.readInt();
        }

        public static final Creator<DetailsDTO> CREATOR = new Creator<DetailsDTO>() {
            @Override
            public DetailsDTO createFromParcel(Parcel in) {
                return new DetailsDTO(in);
            }

            @Override
            public DetailsDTO[] newArray(int size) {
                return new DetailsDTO[size];
            }
        };

        /**
         * The setters only assign. The fields are public, so direct assignment has the same
         * effect.
         */
        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setSortTimeLong(int sortTimeLong) {
            this.sortTimeLong = sortTimeLong;
        }

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }

        public void setDoType(int doType) {
            this.doType = doType;
        }

        public void setDoId(String doId) {
            this.doId = doId;
        }

        public void setStrength(int strength) {
            this.strength = strength;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel in) {
            sort = in.readInt();
            sortTimeLong = in.readInt();
            sortName = in.readString();
            doType = in.readInt();
            doId = in.readString();
            strength = in.readInt();
            startTime = in.readString();
            finishTime = in.readString();
            state = in.readInt();
        }

        /**
         * The outer writeTypedList calls this once per list entry, so its layout is also part of
         * AllevikDownload's layout.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(sort);
            parcel.writeInt(sortTimeLong);
            parcel.writeString(sortName);
            parcel.writeInt(doType);
            parcel.writeString(doId);
            parcel.writeInt(strength);
            parcel.writeString(startTime);
            parcel.writeString(finishTime);
            parcel.writeInt(state);
        }
    }
}
