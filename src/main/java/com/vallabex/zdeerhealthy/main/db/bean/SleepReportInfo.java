/*
 * Holds a summary row of oxygen and heart-rate extremes and averages, two float totals, a text
 * comment and a score, stored through ORMLite annotations. The only constructor sets nothing, so
 * every field stays 0 or null until it is assigned directly or loaded from a row.
 */
package com.vallabex.zdeerhealthy.main.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * No table name is given, so ORMLite derives it from the class name; renaming the class points it
 * at a different table.
 */
@DatabaseTable
public class SleepReportInfo {

    @DatabaseField(generatedId = true)
    public int id;

    //总的氧降数目
    @DatabaseField
    public float OxygenReduce;

    //总的氧低数目
    @DatabaseField
    public float OxygenLow;

    //最低血氧
    @DatabaseField
    public int MiniOxygen;

    @DatabaseField
    public int MaxOxygen;

    //平均血氧
    @DatabaseField
    public int AverageOxygen;

    //总体评价
    @DatabaseField
    public String Comment;

    //评价分数
    @DatabaseField
    public int CommentFraction;

    //最高心率
    @DatabaseField
    public int MaxHeart;

    //最低心率
    @DatabaseField
    public int MiniHeart;

    //平均心率
    @DatabaseField
    public int AverageHeart;


    /**
     * ORMLite needs this no-argument constructor to create objects for loaded rows.
     */
    public SleepReportInfo() {
        super();
    }

    @Override
    public String toString() {
        return "SleepReportInfo{" +
                "id=" + id +
                ", OxygenReduce=" + OxygenReduce +
                ", OxygenLow=" + OxygenLow +
                ", MiniOxygen=" + MiniOxygen +
                ", MaxOxygen=" + MaxOxygen +
                ", AverageOxygen=" + AverageOxygen +
                ", Comment='" + Comment + '\'' +
                ", CommentFraction=" + CommentFraction +
                ", MaxHeart=" + MaxHeart +
                ", MiniHeart=" + MiniHeart +
                ", AverageHeart=" + AverageHeart +
                '}';
    }
}
