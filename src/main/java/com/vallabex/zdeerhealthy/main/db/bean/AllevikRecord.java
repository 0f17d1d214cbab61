/*
 * Holds one training session as an ORMLite table row whose id is filled in by the database on
 * insert, since generatedId is set. The no-argument constructor lets ORMLite build objects from
 * query results, and the two filling constructors build a record before it is saved. Neither
 * filling constructor sets id or isRead. The shorter one also leaves isUpdate and treatJson null.
 */
package com.vallabex.zdeerhealthy.main.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 *  盆底训练实体类
 */
@DatabaseTable
public class AllevikRecord {

    @DatabaseField(generatedId = true)
    public int id; //自增长，为每一个实体类提供一个唯一标识
    /**
     * The "0" default applies to the table column; a Java object built here keeps isRead null
     * until code assigns it.
     */
    @DatabaseField(defaultValue = "0")
    public String isRead;//是否已读
    @DatabaseField
    public int user_id;//用户id
    @DatabaseField
    public long StartTime;//训练开始时间
    @DatabaseField
    public String TreatmentNumber;
    @DatabaseField
    public String timeLong;//训练时长
    @DatabaseField
    public int strength;//强度
    @DatabaseField
    public String plan;//计划
    @DatabaseField
    public String disease;//病情
    @DatabaseField
    public int treatmentId;//训练模式

    /**
     * Stored as a string flag, with "0" as the column default; neither filling constructor sets it
     * except the ten-argument one.
     */
    @DatabaseField(defaultValue = "0")
    public String isUpdate;//是否需要上传
    @DatabaseField
    public String treatJson;//训练的波形json

    /**
     * ORMLite calls this when reading rows and then sets each annotated field itself.
     */
    public AllevikRecord() {
    }

    /**
     * Use the longer constructor when the upload flag or waveform JSON must be stored with the
     * row.
     */
    public AllevikRecord(int user_id, long startTime, String treatmentNumber, String timeLong, int strength, String plan, String disease, int treatmentId) {
        this.user_id = user_id;
        StartTime = startTime;
        TreatmentNumber = treatmentNumber;
        this.timeLong = timeLong;
        this.strength = strength;
        this.plan = plan;
        this.disease = disease;
        this.treatmentId = treatmentId;
    }

    public AllevikRecord(int user_id, long startTime, String treatmentNumber, String timeLong, int strength, String plan, String disease, int treatmentId, String isUpdate, String treatJson) {
        this.user_id = user_id;
        StartTime = startTime;
        TreatmentNumber = treatmentNumber;
        this.timeLong = timeLong;
        this.strength = strength;
        this.plan = plan;
        this.disease = disease;
        this.treatmentId = treatmentId;
        this.isUpdate = isUpdate;
        this.treatJson = treatJson;
    }

    @Override
    public String toString() {
        // Leaves out treatJson, so the waveform JSON never appears in this text.
        return "AllevikRecord{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", StartTime=" + StartTime +
                ", TreatmentNumber='" + TreatmentNumber + '\'' +
                ", timeLong='" + timeLong + '\'' +
                ", strength=" + strength +
                ", plan='" + plan + '\'' +
                ", disease='" + disease + '\'' +
                ", treatmentId=" + treatmentId +
                ", isRead='" + isRead + '\'' +
                ", isUpdate='" + isUpdate + '\'' +
                '}';
    }
}
