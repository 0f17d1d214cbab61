/*
 * Holds one treatment session record for a device (model, MAC, start time, prescription and
 * stage), filled through the constructor, with the client id taken from the current user session
 * when the object is built.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

import app.UserSession;

/**
 *  Doctor Device Data
 *
 */

public class DoctorDeviceData {
    /**
     * Read once at construction, so an object made before the session user changes keeps the older
     * id; the empty-string prefix turns the id into a String.
     */
    public String clientId = "" + UserSession.getInstance().getUserId();  //客户id
    public String model;  // 设备
    public String mac; // mac 地址
    public String startTime;  //开始训练时间
    /**
     * A numeric copy of the start time used as a sort key, since startTime itself is a String and
     * would sort by text.
     */
    public long sortTimeLong;   //计算排序训练时间
    public String treatmentId;   //处方Id

    public String description;   //处方描述
    public int nowStage;      // 当前阶段进度
    public String disease;   // 疾病

    public DoctorDeviceData(String model, String mac, String startTime, long sortTimeLong, String treatmentId, String description, int nowStage, String disease) {
        this.model = model;
        this.mac = mac;
        this.startTime = startTime;
        this.sortTimeLong = sortTimeLong;
        this.treatmentId = treatmentId;
        this.description = description;
        this.nowStage = nowStage;
        this.disease = disease;
    }

    @Override
    public String toString() {
        return "DoctorDeviceData{" +
                "clientId='" + clientId + '\'' +
                ", mac='" + mac + '\'' +
                ", startTime='" + startTime + '\'' +
                ", sortTimeLong=" + sortTimeLong +
                ", treatmentId='" + treatmentId + '\'' +
                ", description='" + description + '\'' +
                ", nowStage=" + nowStage +
                ", model='" + model + '\'' +
                ", disease='" + disease + '\'' +
                '}';
    }
}
