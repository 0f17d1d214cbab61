package com.vallabex.zdeerhealthy.main.db.requestInfo;

/**
 * Request body carrying only the mobile number to send a code to.
 */
public class Sendsms {
    public String mobile;

    @Override
    public String toString() {
        return "Sendsms{" +
                "mobile='" + mobile + '\'' +
                '}';
    }
}
