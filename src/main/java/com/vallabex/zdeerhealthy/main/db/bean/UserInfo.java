/*
 * Holds a user's name, sex, height, weight and age as public fields with plain getters and
 * setters, and is Serializable so it can go into an object stream or an Intent extra. The setters
 * accept any value, including null strings or negative numbers, and the numeric fields start at 0.
 */
package com.vallabex.zdeerhealthy.main.db.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    //用户信息
    public String userName;
    public String userSex;


    public int getUserAge() {
        return userAge;
    }

    public int getUserHeight() {
        return userHeight;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public int getUserWeight() {
        return userWeight;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public void setUserHeight(int userHeight) {
        this.userHeight = userHeight;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public void setUserWeight(int userWeight) {
        this.userWeight = userWeight;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "userName='" + userName + '\'' +
                ", userSex='" + userSex + '\'' +
                ", userHeight=" + userHeight +
                ", userWeight=" + userWeight +
                ", userAge=" + userAge +
                '}';
    }

    /**
     * These three int fields are declared after the methods but are ordinary instance fields;
     * toString prints them in the order height, weight, age.
     */
    public int userHeight;//用户身高
    public int userWeight;//用户体重
    public int userAge;//用户年龄

}
