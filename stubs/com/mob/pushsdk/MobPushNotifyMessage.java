// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): a received
// notification message. It travels in Bundles and Intents (Serializable) and is kept as JSON in the
// push cache, which is what fills its fields.
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

public class MobPushNotifyMessage implements Serializable {
    private String messageId;
    private String mobNotifyId;
    private String title;
    private String content;
    private int style;
    private int customStyleType;
    private int offlineFlag;
    private boolean isTp;
    private String geofenceId;
    private HashMap<String, Object> serviceTempExtras;
    private HashMap<String, Object> locationInfo;
    private String progressTaskId;
    private int progress;
    private String titleColor;
    private String textColor;
    private String imagePath;
    private String buttonText;
    private String buttonFontColor;
    private String smallIconPath;
    private String smallIconUrl;
    private String backGroundPath;

    public String getMessageId() {
        return messageId;
    }

    public String getMobNotifyId() {
        return mobNotifyId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getStyle() {
        return style;
    }

    public int getCustomStyleType() {
        return customStyleType;
    }

    public int getOfflineFlag() {
        return offlineFlag;
    }

    public boolean getIsTp() {
        return isTp;
    }

    public String getGeofenceId() {
        return geofenceId;
    }

    public HashMap<String, Object> getServiceTempExtras() {
        return serviceTempExtras;
    }

    public HashMap<String, Object> getLocationInfo() {
        return locationInfo;
    }

    public String getProgressTaskId() {
        return progressTaskId;
    }

    public int getProgress() {
        return progress;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonFontColor() {
        return buttonFontColor;
    }

    public String getSmallIconPath() {
        return smallIconPath;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    public String getBackGroundPath() {
        return backGroundPath;
    }
}
