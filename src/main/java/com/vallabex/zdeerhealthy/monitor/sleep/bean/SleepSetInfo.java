/*
 * Carries nine int settings: userId, userAge, userSex, isAlarm, lowSpo, lowPr, highPr, brightness
 * and backlightTime. Each sits in a private field behind a getter and a setter that simply
 * assigns. No range or relation between values is enforced, so lowPr may exceed highPr and isAlarm
 * may hold any int, not just 0 or 1. toString lists all nine in declaration order.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.bean;

public class SleepSetInfo {

    private int userId;
    private int userAge;
    private int userSex;
    /**
     * isAlarm is an int rather than a boolean, so its getter is getIsAlarm and any value passes
     * through unchanged.
     */
    private int isAlarm;
    private int lowSpo;
    private int lowPr;
    private int highPr;
    private int brightness;
    private int backlightTime;

    public int getBacklightTime() {
        return backlightTime;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getHighPr() {
        return highPr;
    }

    public int getIsAlarm() {
        return isAlarm;
    }

    public int getLowPr() {
        return lowPr;
    }

    public int getLowSpo() {
        return lowSpo;
    }

    public int getUserAge() {
        return userAge;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setBacklightTime(int backlightTime) {
        this.backlightTime = backlightTime;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setHighPr(int highPr) {
        this.highPr = highPr;
    }

    public void setIsAlarm(int isAlarm) {
        this.isAlarm = isAlarm;
    }

    public void setLowPr(int lowPr) {
        this.lowPr = lowPr;
    }

    public void setLowSpo(int lowSpo) {
        this.lowSpo = lowSpo;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    @Override
    public String toString() {
        // Unset fields print as 0, the int default, so a fresh object reads userId=0, userAge=0
        // and so on.
        return new StringBuilder("SleepSetInfo{userId=")
                .append(userId)
                .append(", userAge=")
                .append(userAge)
                .append(", userSex=")
                .append(userSex)
                .append(", isAlarm=")
                .append(isAlarm)
                .append(", lowSpo=")
                .append(lowSpo)
                .append(", lowPr=")
                .append(lowPr)
                .append(", highPr=")
                .append(highPr)
                .append(", brightness=").append(brightness)
                .append(", backlightTime=").append(backlightTime)
                .append('}')
                .toString();
    }
}
