package com.vallabex.zdeerhealthy.main.db.requestInfo;

/**
 * Request body for code-based login; type and openId are carried alongside the mobile, code and
 * uuid fields.
 */
public class SmsLogin {
    public String mobile; public String code; public String uuid;
    public int type; public String openId;

    @Override
    public String toString() {
        return "SmsLogin{" +
                "mobile='" + mobile + '\'' +
                ", code='" + code + '\'' +
                ", uuid='" + uuid + '\'' +
                ", type=" + type +
                ", openId='" + openId + '\'' +
                '}';
    }
}
