/*
 * Plain mutable holder for oximeter settings: seven public int fields, each with a getter and
 * setter, and a toString that prints all of them. The fields are public, so callers can skip the
 * accessors. Nothing here checks ranges, and nothing keeps a low threshold below its matching high
 * one.
 */
package com.vallabex.zdeerhealthy.oxygen.bean;

/**
 * Description: 血氧仪设置信息
 */
public class OxygenSetInfo {

    public int heart_high;
    public int heart_low;
    public int pr_low;
    public int pr_high;
    public int role;
    public int video_play;
    public int sp_low;

    public int getHeart_high() {
        return heart_high;
    }

    public int getHeart_low() {
        return heart_low;
    }

    public int getPr_low() {
        return pr_low;
    }

    public int getPr_high() {
        return pr_high;
    }

    public int getRole() {
        return role;
    }

    public int getVideo_play() {
        return video_play;
    }

    public int getSp_low() {
        return sp_low;
    }

    public void setHeart_high(int heart_high) {
        this.heart_high = heart_high;
    }

    public void setHeart_low(int heart_low) {
        this.heart_low = heart_low;
    }

    public void setPr_low(int pr_low) {
        this.pr_low = pr_low;
    }

    public void setSp_low(int sp_low) {
        this.sp_low = sp_low;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setVideo_play(int video_play) {
        this.video_play = video_play;
    }


    public void setPr_high(int pr_high) {
        this.pr_high = pr_high;
    }

    @Override
    public String toString() {
        // Prints role and video_play first, then the heart, sp and pr values, under the prefix
        // OxygenInfo rather than the class name; search logs for that prefix.
        return "OxygenInfo{" +
                "role=" + role +
                ", video_play=" + video_play +
                ", heart_high=" + heart_high +
                ", heart_low=" + heart_low +
                ", sp_low=" + sp_low +
                ", pr_low=" + pr_low +
                ", pr_high=" + pr_high +
                '}';
    }
}
