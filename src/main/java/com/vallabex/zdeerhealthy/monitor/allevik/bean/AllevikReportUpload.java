/*
 * Holds the values of one report: identity and timing fields, resting and shrink readings, two
 * parallel groups of numbered grade fields, an assessment result, a filling state and a model.
 * Each field is public and also has a plain setter. Nothing is computed or checked here, so the
 * caller must fill every value it wants carried. The class is Serializable, and toString renders
 * most fields for logging.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives the id from the class shape. Adding, removing or
 * retyping a field makes earlier serialized copies fail to deserialize.
 */
public class AllevikReportUpload implements Serializable {
    public String clientId;    //客户id
    public String mac;         //盆底仪唯一标识
    public String startTime;   //开始时间
    public long timeLong;     //总时长
    public int deviceVersion;  //设备版本
    //静息
    public int resting;        //静息
    public int shrink;        //收缩
    //手动模式
    public int shrink1;        //手动放松阶段
    /**
     * This is the only float field; every other reading is an int.
     */
    public float muscleGrade1Time; //持续时间
    public int muscleGrade1;   //肌力等级
    /**
     * Kept as raw text. This class neither builds nor parses it, so the code that fills it decides
     * its format.
     */
    public String muscleGrade1Json; //阶梯等级
    /**
     * grade1 and grade2 are separate from muscleGrade1 and muscleGrade2, and each is assigned on
     * its own.
     */
    public int grade1;
    public int shrink2;       //手动收缩阶段
    public int muscleGrade2Number; //实际做运动次数
    public int muscleGrade2;   //肌力等级
    public String muscleGrade2Json;//阶梯等级
    public int grade2;
    public int assessmentResults;//评估结果
    public int fillingState;   //填充状态
    public String model; //型号


    /**
     * Every setter only assigns its field, with no range check.
     */
    public void setAssessmentResults(int assessmentResults) {
        this.assessmentResults = assessmentResults;
    }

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

    public void setFillingState(int fillingState) {
        this.fillingState = fillingState;
    }

    public void setDeviceVersion(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setResting(int resting) {
        this.resting = resting;
    }

    public void setShrink(int shrink) {
        this.shrink = shrink;
    }

    public void setShrink1(int shrink1) {
        this.shrink1 = shrink1;
    }

    public void setMuscleGrade1Time(float muscleGrade1Time) {
        this.muscleGrade1Time = muscleGrade1Time;
    }

    public void setMuscleGrade1(int muscleGrade1) {
        this.muscleGrade1 = muscleGrade1;
    }

    public void setGrade1(int grade1) {
        this.grade1 = grade1;
    }

    public void setShrink2(int shrink2) {
        this.shrink2 = shrink2;
    }

    public void setMuscleGrade2Number(int muscleGrade2Number) {
        this.muscleGrade2Number = muscleGrade2Number;
    }

    public void setMuscleGrade2(int muscleGrade2) {
        this.muscleGrade2 = muscleGrade2;
    }

    public void setGrade2(int grade2) {
        this.grade2 = grade2;
    }

    public void setMuscleGrade1Json(String muscleGrade1Json) {
        this.muscleGrade1Json = muscleGrade1Json;
    }

    public void setMuscleGrade2Json(String muscleGrade2Json) {
        this.muscleGrade2Json = muscleGrade2Json;
    }

    public void setModel(String model) {
        this.model = model;
    }


    /**
     * Lists fields in a different order from their declarations and leaves out deviceVersion.
     * model is printed without quotes, unlike the other Strings.
     */
    @Override
    public String toString() {
        return "AllevikReportUpload{" +
                "clientId='" + clientId + '\'' +
                ", mac='" + mac + '\'' +
                ", startTime='" + startTime + '\'' +
                ", timeLong=" + timeLong +
                ", fillingState=" + fillingState +
                ", assessmentResults=" + assessmentResults +
                ", muscleGrade1Time=" + muscleGrade1Time +
                ", muscleGrade2Json='" + muscleGrade2Json + '\'' +
                ", shrink1=" + shrink1 +
                ", muscleGrade1=" + muscleGrade1 +
                ", grade1=" + grade1 +
                ", shrink=" + shrink +
                ", resting=" + resting +
                ", muscleGrade1Json='" + muscleGrade1Json + '\'' +
                ", muscleGrade2Number=" + muscleGrade2Number +
                ", shrink2=" + shrink2 +
                ", muscleGrade2=" + muscleGrade2 +
                ", grade2=" + grade2 +
                ", model=" + model +

                '}';
    }
}
