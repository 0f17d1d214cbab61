/*
 * A plain user profile with public fields and no logic. toString writes every field, including the
 * email, phone number and ID card number, so anything that logs this object records them too.
 */
package com.alderel.bean;

public class LoginUserInfo {
    /**
     * userId, birth and age are boxed Integers and can be null. sex, height, weight and bmi are
     * primitives and default to 0.
     */
    public Integer userId;
    public String userName;
    public String nickName;
    public String email;
    public String realName;
    public String phonenumber;
    public int sex;
    public String avatar;
    public int height;
    public float weight;
    public float bmi;
    public Integer birth;
    public Integer age;
    public String disease;
    public String idCard;

    public String uuid;
    public String appVer;
    public String mobileType;
    public String sysVer;
    public String mobileModel;
    public String language;

    @Override
    public String toString() {
        return "LoginUserInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", email='" + email + '\'' +
                ", realName='" + realName + '\'' +
                ", phonenumber='" + phonenumber + '\'' +
                ", sex=" + sex +
                ", avatar='" + avatar + '\'' +
                ", height=" + height +
                ", weight=" + weight +
                ", bmi=" + bmi +
                ", birth=" + birth +
                ", age=" + age +
                ", disease='" + disease + '\'' +
                ", idCard='" + idCard + '\'' +
                ", uuid='" + uuid + '\'' +
                ", appVer='" + appVer + '\'' +
                ", mobileType='" + mobileType + '\'' +
                ", sysVer='" + sysVer + '\'' +
                ", mobileModel='" + mobileModel + '\'' +
                ", language='" + language + '\'' +
                '}';
    }
}
