package com.vallabex.zdeerhealthy.main.db.bean;

import d.n.a.d.e_2;
import d.n.a.i.a_2;

/**
 * Unlike the other stored beans in this package, this class does not implement Parcelable, so it
 * cannot go into a Bundle or Intent as it stands.
 */
@a_2
public class SleepReportInfo {

    @e_2(generatedId = true)
    public int id;

    //总的氧降数目
    @e_2
    public float OxygenReduce;

    //总的氧低数目
    @e_2
    public float OxygenLow;

    //最低血氧
    @e_2
    public int MiniOxygen;

    @e_2
    public int MaxOxygen;

    //平均血氧
    @e_2
    public int AverageOxygen;

    //总体评价
    @e_2
    public String Comment;

    //评价分数
    @e_2
    public int CommentFraction;

    //最高心率
    @e_2
    public int MaxHeart;

    //最低心率
    @e_2
    public int MiniHeart;

    //平均心率
    @e_2
    public int AverageHeart;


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
