/*
 * Login response holding a token, a nested user profile and integer flags for first login and
 * mobile binding; toString prints all of them.
 */
package com.alderel.bean;

public class LoginInfo {
    public int firstLogin;
    public String token;
    public LoginUserInfo userInfo;
    public int mobileBindFlag;

    @Override
    public String toString() {
        return "LoginInfo{" +
                "firstLogin=" + firstLogin +
                ", token='" + token + '\'' +
                ", userInfo=" + userInfo +
                ", mobileBindFlag=" + mobileBindFlag +
                '}';
    }
}
