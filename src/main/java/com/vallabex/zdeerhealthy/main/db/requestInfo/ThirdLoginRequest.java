package com.vallabex.zdeerhealthy.main.db.requestInfo;

/**
 * Response flags from a third-party login, kept as raw ints with no mapping shown here.
 */
public class ThirdLoginRequest {

    public int mobileBindFlag;
    public int firstLogin;

    @Override
    public String toString() {
        return "ThirdLoginRequest{" +
                "mobileBindFlag=" + mobileBindFlag +
                ", firstLogin=" + firstLogin +
                '}';
    }
}
