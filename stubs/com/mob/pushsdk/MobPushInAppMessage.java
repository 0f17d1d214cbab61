// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): an in-app
// message (text, image, buttons and their styles, target page and expiry), filled by the parser
// and kept as JSON in the push cache.
package com.mob.pushsdk;

import java.util.HashMap;

public class MobPushInAppMessage {
    private String messageId;
    private String content;
    private HashMap<String, String> extrasMap;
    private long timestamp;
    private HashMap<String, Object> serviceTempExtras;
    private int offlineFlag;
    private boolean rph;
    private String mobNotifyId;
    private long expirationTime;
    private long showOffTime;
    private String geofenceId;
    private HashMap<String, Object> locationInfo;
    private String targetPage;
    private boolean showInApp;
    private int style;
    private String icon;
    private String title;
    private String titleColor;
    private int titleSize;
    private int titleAlign;
    private boolean titleBold;
    private String contentColor;
    private int contentSize;
    private int contentAlign;
    private boolean contentBold;
    private String image;
    private int clickType;
    private String deeplinkUrl;
    private String leftButtonText;
    private boolean leftButtonTextBold;
    private String leftButtonTextColor;
    private String leftButtonBackgroundColor;
    private int leftButtonClickType;
    private String leftButtonDeeplink;
    private String rightButtonText;
    private boolean rightButtonTextBold;
    private String rightButtonTextColor;
    private String rightButtonBackgroundColor;
    private int rightButtonClickType;
    private String rightButtonDeeplink;
    private int closeButtonPosition;
    private boolean hasMaskLayer;
    private int bannerPosition;
    private int closeDelay;
    private boolean showBannerCloseButton;
    private String fullCloseText;
    private boolean fullCloseTextBold;
    private String fullCloseTextColor;
    private String fullCloseBackgroundColor;
    private int fullCloseTextSize;
    private int fullCloseType;

    public MobPushInAppMessage(String content, HashMap<String, String> extrasMap, String messageId, long timestamp) {
        this.content = content;
        this.extrasMap = extrasMap;
        this.messageId = messageId;
        this.timestamp = timestamp;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    public HashMap<String, Object> getServiceTempExtras() {
        return serviceTempExtras;
    }

    public void setServiceTempExtras(HashMap<String, Object> serviceTempExtras) {
        this.serviceTempExtras = serviceTempExtras;
    }

    public void setOfflineFlag(int offlineFlag) {
        this.offlineFlag = offlineFlag;
    }

    public void setRph(boolean rph) {
        this.rph = rph;
    }

    public void setMobNotifyId(String mobNotifyId) {
        this.mobNotifyId = mobNotifyId;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public long getShowOffTime() {
        return showOffTime;
    }

    public String getGeofenceId() {
        return geofenceId;
    }

    public HashMap<String, Object> getLocationInfo() {
        return locationInfo;
    }

    public String getTargetPage() {
        return targetPage;
    }

    public void setTargetPage(String targetPage) {
        this.targetPage = targetPage;
    }

    public boolean isShowInApp() {
        return showInApp;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleAlign() {
        return titleAlign;
    }

    public void setTitleAlign(int titleAlign) {
        this.titleAlign = titleAlign;
    }

    public boolean isTitleBold() {
        return titleBold;
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
    }

    public String getContentColor() {
        return contentColor;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public int getContentSize() {
        return contentSize;
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }

    public int getContentAlign() {
        return contentAlign;
    }

    public void setContentAlign(int contentAlign) {
        this.contentAlign = contentAlign;
    }

    public boolean isContentBold() {
        return contentBold;
    }

    public void setContentBold(boolean contentBold) {
        this.contentBold = contentBold;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public void setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    public boolean isLeftButtonTextBold() {
        return leftButtonTextBold;
    }

    public void setLeftButtonTextBold(boolean leftButtonTextBold) {
        this.leftButtonTextBold = leftButtonTextBold;
    }

    public String getLeftButtonTextColor() {
        return leftButtonTextColor;
    }

    public void setLeftButtonTextColor(String leftButtonTextColor) {
        this.leftButtonTextColor = leftButtonTextColor;
    }

    public String getLeftButtonBackgroundColor() {
        return leftButtonBackgroundColor;
    }

    public void setLeftButtonBackgroundColor(String leftButtonBackgroundColor) {
        this.leftButtonBackgroundColor = leftButtonBackgroundColor;
    }

    public int getLeftButtonClickType() {
        return leftButtonClickType;
    }

    public void setLeftButtonClickType(int leftButtonClickType) {
        this.leftButtonClickType = leftButtonClickType;
    }

    public String getLeftButtonDeeplink() {
        return leftButtonDeeplink;
    }

    public void setLeftButtonDeeplink(String leftButtonDeeplink) {
        this.leftButtonDeeplink = leftButtonDeeplink;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }

    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public boolean isRightButtonTextBold() {
        return rightButtonTextBold;
    }

    public void setRightButtonTextBold(boolean rightButtonTextBold) {
        this.rightButtonTextBold = rightButtonTextBold;
    }

    public String getRightButtonTextColor() {
        return rightButtonTextColor;
    }

    public void setRightButtonTextColor(String rightButtonTextColor) {
        this.rightButtonTextColor = rightButtonTextColor;
    }

    public String getRightButtonBackgroundColor() {
        return rightButtonBackgroundColor;
    }

    public void setRightButtonBackgroundColor(String rightButtonBackgroundColor) {
        this.rightButtonBackgroundColor = rightButtonBackgroundColor;
    }

    public int getRightButtonClickType() {
        return rightButtonClickType;
    }

    public void setRightButtonClickType(int rightButtonClickType) {
        this.rightButtonClickType = rightButtonClickType;
    }

    public String getRightButtonDeeplink() {
        return rightButtonDeeplink;
    }

    public void setRightButtonDeeplink(String rightButtonDeeplink) {
        this.rightButtonDeeplink = rightButtonDeeplink;
    }

    public int getCloseButtonPosition() {
        return closeButtonPosition;
    }

    public void setCloseButtonPosition(int closeButtonPosition) {
        this.closeButtonPosition = closeButtonPosition;
    }

    public boolean isHasMaskLayer() {
        return hasMaskLayer;
    }

    public void setHasMaskLayer(boolean hasMaskLayer) {
        this.hasMaskLayer = hasMaskLayer;
    }

    public int getBannerPosition() {
        return bannerPosition;
    }

    public void setBannerPosition(int bannerPosition) {
        this.bannerPosition = bannerPosition;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    public void setCloseDelay(int closeDelay) {
        this.closeDelay = closeDelay;
    }

    public boolean isShowBannerCloseButton() {
        return showBannerCloseButton;
    }

    public void setShowBannerCloseButton(boolean showBannerCloseButton) {
        this.showBannerCloseButton = showBannerCloseButton;
    }

    public String getFullCloseText() {
        return fullCloseText;
    }

    public void setFullCloseText(String fullCloseText) {
        this.fullCloseText = fullCloseText;
    }

    public boolean isFullCloseTextBold() {
        return fullCloseTextBold;
    }

    public void setFullCloseTextBold(boolean fullCloseTextBold) {
        this.fullCloseTextBold = fullCloseTextBold;
    }

    public String getFullCloseTextColor() {
        return fullCloseTextColor;
    }

    public void setFullCloseTextColor(String fullCloseTextColor) {
        this.fullCloseTextColor = fullCloseTextColor;
    }

    public String getFullCloseBackgroundColor() {
        return fullCloseBackgroundColor;
    }

    public void setFullCloseBackgroundColor(String fullCloseBackgroundColor) {
        this.fullCloseBackgroundColor = fullCloseBackgroundColor;
    }

    public int getFullCloseTextSize() {
        return fullCloseTextSize;
    }

    public void setFullCloseTextSize(int fullCloseTextSize) {
        this.fullCloseTextSize = fullCloseTextSize;
    }

    public int getFullCloseType() {
        return fullCloseType;
    }

    public void setFullCloseType(int fullCloseType) {
        this.fullCloseType = fullCloseType;
    }
}
