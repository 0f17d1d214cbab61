package com.vallabex.zdeerhealthy.main.db.requestInfo;

/**
 * Public-field request body for completing a user profile; unset ints stay 0 and unset strings
 * stay null.
 */
public class PerfectUserInfo {

    public int sex;
    public String birth;
    public String nickName;
    public int weight;
    public int height;
    public String disease;
    public String realName;
    @Override
    public String toString() {
        return "PerfectUserInfo{" +
                "sex=" + sex +
                ", birth='" + birth + '\'' +
                ", nickName='" + nickName + '\'' +
                ", weight=" + weight +
                ", height=" + height +
                ", disease='" + disease + '\'' +
                ", realName='" + realName + '\'' +
                '}';
    }
}
