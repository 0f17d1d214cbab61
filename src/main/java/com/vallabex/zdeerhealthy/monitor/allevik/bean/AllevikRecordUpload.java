/*
 * Plain value holder with twelve public fields, one setter per field and a toString that lists
 * them all. It implements neither Parcelable nor Serializable, so whatever code sends it decides
 * how it is encoded. Nothing validates values: unset Strings stay null and numbers stay 0.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

/**
 * Upload body for one treatment session. treatmentId is an int here but a String in
 * AllevikDownload, so passing it between them needs a conversion. Every field is public, so
 * the setters are optional.
 */
public class AllevikRecordUpload {
    public String clientId;
    public String mac;
    public String startTime;
    public long timeLong;
    public int treatmentId;
    /**
     * nowStage and stages are independent ints, and nothing checks that nowStage stays within
     * stages.
     */
    public int nowStage;
    public int stages;
    public String planType;
    public int treatmentType;
    public int strength;
    public int intervalDays;
    public String model;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }


    public void setTreatmentId(int treatmentId) {
        this.treatmentId = treatmentId;
    }

    public void setNowStage(int nowStage) {
        this.nowStage = nowStage;
    }

    public void setStages(int stages) {
        this.stages = stages;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setTreatmentType(int treatmentType) {
        this.treatmentType = treatmentType;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public void setIntervalDays(int intervalDays) {
        this.intervalDays = intervalDays;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Prints every field in declaration order and quotes the String ones, so a null String shows
     * as 'null'.
     */
    @Override
    public String toString() {
        return "AllevikRecordUpload{" +
                "clientId='" + clientId + '\'' +
                ", mac='" + mac + '\'' +
                ", startTime='" + startTime + '\'' +
                ", timeLong=" + timeLong +
                ", treatmentId=" + treatmentId +
                ", nowStage=" + nowStage +
                ", stages=" + stages +
                ", planType='" + planType + '\'' +
                ", treatmentType=" + treatmentType +
                ", strength=" + strength +
                ", intervalDays=" + intervalDays +
                ", model='" + model + '\'' +
                '}';
    }
}
