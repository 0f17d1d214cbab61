/*
 * Converts a raw key-coded payload map into a MobPushInAppMessage, filling the page, style, text,
 * button, image and click fields for one of three layout families. Expiry is judged from the
 * stored expiration time, which a positive show-off time can override. expireMessagesByPage reads
 * cached message JSON from PushCache, keeps only the expired entries, and hands them to
 * InAppMessageDispatcher grouped by target page. It then reports them through reportShowFailure,
 * which posts a statistics event on a background task. The remaining static helpers post receiver
 * callbacks to the UI thread and route a message click either to PushActionHelper or to a VIEW
 * intent.
 */
package com.mob.pushsdk.inappmessage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.mob.pushsdk.MobPushInAppMessage;
import com.mob.pushsdk.MobPushInAppMessageReceiver;
import com.mob.pushsdk.ack.PushStatReporter;
import com.mob.pushsdk.base.MessageCallback;
import com.mob.pushsdk.base.log.PushLogger;
import com.mob.pushsdk.base.async.ApiCallback;
import com.mob.pushsdk.base.net.BackgroundTasks;
import com.mob.pushsdk.base.common.JsonHelper;
import com.mob.pushsdk.utils.CollectionUtils;
import com.mob.pushsdk.utils.ObjectUtils;
import com.mob.pushsdk.util.PushActionHelper;
import com.mob.pushsdk.pushcache.PushCache;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InAppMessageParser {
    /**
     * Shared parser used only by expireMessagesByPage to read cached JSON, both as a generic map
     * and as a MobPushInAppMessage; parseMessage uses JsonHelper's instance instead.
     */
    private static final Hashon hashon = new Hashon();

    /**
     * Returns null in two ways: silently when the "ap" section is missing or empty, and after
     * logging when a later required section is absent or the layout type is unknown. Any
     * Throwable, such as a ClassCastException from a wrongly typed value, is caught, logged and
     * turned into null, so callers only need a null check.
     */
    public static MobPushInAppMessage parseMessage(final Map<String, Object> map) {
        try {
            // Missing values fall back to defaults: 0 for "t", -1 for "o", an empty string for
            // "nid". "id", "c" and "e" are cast directly, so they stay null when absent.
            long long1 = ResHelper.forceCast(map.get("t"), 0l);
            String string1 = (String) map.get("id");
            PushLogger.getInstance().debug("MessagePool ReceiveMsg messageId" + string1);
            String string2 = (String) map.get("c");
            String string3 = (String) map.get("e");
            int int1 = ResHelper.forceCast(map.get("o"), -1);
            String string4 = ResHelper.forceCast(map.get("nid"), "");

            HashMap<String, String> extrasMap = null;
            // The extras JSON is decoded only when present, so the message is built with a null
            // extras map when "e" is missing or empty.
            if (!TextUtils.isEmpty(string3)) {
                extrasMap = JsonHelper.hashon.fromJson(string3);
            }
            MobPushInAppMessage mobPushInAppMessage = new MobPushInAppMessage(string2, extrasMap, string1, long1);

            // "tex" is copied as-is and later attached as traceExtras to expiry reports, so its
            // map must stay intact.
            if (map.containsKey("tex")) {
                mobPushInAppMessage.setServiceTempExtras((HashMap<String, Object>) ResHelper.forceCast(map.get("tex")));
            }

            mobPushInAppMessage.setOfflineFlag(int1);

            if (map.containsKey("tr")) {
                mobPushInAppMessage.setRph(ResHelper.forceCast(map.get("tr"), false));
            }

            mobPushInAppMessage.setMobNotifyId(string4);

            // All display settings live under "ap"; without it there is nothing to render, so no
            // message is returned.
            HashMap<String, Object> hashMap = (HashMap<String, Object>) ResHelper.forceCast(map.get("ap"));

            if (CollectionUtils.isEmpty(hashMap)) {
                return null;
            }
            // "sd" becomes the base expiration time that isMessageExpired compares with
            // System.currentTimeMillis(); a missing value gives 0, so the message counts as
            // expired at once unless a positive show-off time replaces it.
            mobPushInAppMessage.setExpirationTime(ResHelper.forceCast(hashMap.get("sd"), 0l));

            Map<String, Object> map2 = (Map<String, Object>) ResHelper.forceCast(hashMap.get("pp"));

            // A message must name a page section; an empty "pp" aborts parsing through the catch
            // block.
            if (CollectionUtils.isEmpty(map2)) {
                throw new Throwable("ia page error no page");
            }
            // pg pageName
            mobPushInAppMessage.setTargetPage(ResHelper.forceCast(map2.get("pg"), ""));

            // t 类型：1 tp，2 横幅(b)，3 全屏(f)
            int int2 = ResHelper.forceCast(hashMap.get("t"), 0);

            // In this family "st" is stored unchanged as the style, and the title and content are
            // parsed before the style-specific buttons.
            if (1 == int2) {
                Map<String, Object> map3 = (Map<String, Object>) ResHelper.forceCast(hashMap.get("tp"));
                if (CollectionUtils.isEmpty(map3)) {
                    throw new Throwable("ia error no int");
                }
                int styleType = ResHelper.forceCast(map3.get("st"), 0);
                mobPushInAppMessage.setStyle(styleType);

                parseTextStyle(map3, mobPushInAppMessage, true);
                parseTextStyle(map3, mobPushInAppMessage, false);

                // Only styles 3 and 1 carry buttons. Style 3 fills the right-button fields from
                // "s", style 1 fills both sides from "l" and "r", and every other style leaves all
                // button fields unset.
                if (3 == styleType) {
                    // s 单按钮，按右按钮解析
                    Map<String, Object> map4 = (Map<String, Object>) ResHelper.forceCast(map3.get("s"));
                    if (!CollectionUtils.isEmpty(map4)) {
                        parseButtonStyle(map4, mobPushInAppMessage, true);
                    }
                } else if (1 == styleType) {
                    // l left
                    Map<String, Object> map4 = (Map<String, Object>) ResHelper.forceCast(map3.get("l"));
                    if (!CollectionUtils.isEmpty(map4)) {
                        parseButtonStyle(map4, mobPushInAppMessage, false);
                    }
                    Map<String, Object> map5 = (Map<String, Object>) ResHelper.forceCast(map3.get("r"));
                    if (!CollectionUtils.isEmpty(map5)) {
                        parseButtonStyle(map5, mobPushInAppMessage, true);
                    }
                }
                // im image
                Map<String, Object> map6 = (Map<String, Object>) ResHelper.forceCast(map3.get("im"));
                if (!CollectionUtils.isEmpty(map6)) {
                    parseImageAndClick(map6, mobPushInAppMessage);
                }
                // c 关闭按钮位置，默认值随样式而定
                Map<String, Object> map6_1 = (Map<String, Object>) ResHelper.forceCast(map3.get("c"));
                // The close position is set only when "c" is present, and its default depends on
                // the style. For example, style 2 with no "p" gives 3, style 3 gives 2, and style
                // 1 gives 1. Any other style is forced to 1 even if "p" is supplied.
                if (!CollectionUtils.isEmpty(map6_1)) {
                    int closeButtonPosition;
                    if (2 == styleType || 4 == styleType) {
                        closeButtonPosition = ResHelper.forceCast(map6_1.get("p"), 3);
                    } else if (3 == styleType) {
                        closeButtonPosition = ResHelper.forceCast(map6_1.get("p"), 2);
                    } else if (1 == styleType) {
                        closeButtonPosition = ResHelper.forceCast(map6_1.get("p"), 1);
                    } else {
                        closeButtonPosition = 1;
                    }
                    mobPushInAppMessage.setCloseButtonPosition(closeButtonPosition);
                }
                // The mask defaults to on, because a missing "m" falls back to 1, which compares
                // equal to 1.
                boolean isSetMask = ResHelper.forceCast(map3.get("m"), 1) == 1;
                mobPushInAppMessage.setHasMaskLayer(isSetMask);

            } else if (2 == int2) {
                //b
                Map<String, Object> map3 = (Map<String, Object>) ResHelper.forceCast(hashMap.get("b"));
                if (CollectionUtils.isEmpty(map3)) {
                    throw new Throwable("ia error no ban");
                }
                // Banner styles are shifted by 4 so they share one numbering with the first
                // family: "st" 1 becomes style 5 and "st" 2 becomes style 6.
                int styleType = ResHelper.forceCast(map3.get("st"), 0) + 4;
                mobPushInAppMessage.setStyle(styleType);

                parseTextStyle(map3, mobPushInAppMessage, true);
                parseTextStyle(map3, mobPushInAppMessage, false);

                String image = "";
                // The image key depends on the shifted style: style 5 reads "ic", style 6 reads
                // "im", and any other banner style stores an empty image.
                if (5 == styleType) {
                    image = ResHelper.forceCast(map3.get("ic"), "");
                } else if (6 == styleType) {
                    image = ResHelper.forceCast(map3.get("im"), "");
                }
                mobPushInAppMessage.setImage(image);
                mobPushInAppMessage.setBannerPosition(ResHelper.forceCast(map3.get("sp"), 1));
                // "ss" is read in seconds and stored in milliseconds; a missing value gives 5 ×
                // 1000 = 5000.
                mobPushInAppMessage.setCloseDelay(ResHelper.forceCast(map3.get("ss"), 5) * 1000);

                // The banner's click action comes from "a"/"dp" here rather than from
                // parseImageAndClick, so the same click fields are filled from different keys per
                // family.
                Map<String, Object> map4 = (Map<String, Object>) ResHelper.forceCast(map3.get("a"));
                if (!CollectionUtils.isEmpty(map4)) {
                    int clickType = ResHelper.forceCast(map4.get("a"), 0);
                    String deeplinkUrl = ResHelper.forceCast(map4.get("dp"), "");
                    mobPushInAppMessage.setClickType(clickType);
                    mobPushInAppMessage.setDeeplinkUrl(deeplinkUrl);
                }
                mobPushInAppMessage.setShowBannerCloseButton(ResHelper.forceCast(map3.get("cb"), 0) == 1);
            } else if (3 == int2) {
                // Style 7 is fixed for this family and set before the "f" check, but a missing "f"
                // still ends in null.
                mobPushInAppMessage.setStyle(7);
                Map<String, Object> map3 = (Map<String, Object>) ResHelper.forceCast(hashMap.get("f"));
                if (CollectionUtils.isEmpty(map3)) {
                    throw new Throwable("ia error no fl");
                }
                //im image
                Map<String, Object> map4 = (Map<String, Object>) ResHelper.forceCast(map3.get("im"));
                if (!CollectionUtils.isEmpty(map4)) {
                    parseImageAndClick(map4, mobPushInAppMessage);
                }
                //b
                Map<String, Object> map4_1 = (Map<String, Object>) ResHelper.forceCast(map3.get("b"));
                // The close text, its style, its action and the close delay are all read only when
                // "b" exists; without it these fields keep their defaults.
                if (!CollectionUtils.isEmpty(map4_1)) {
                    //t  text
                    mobPushInAppMessage.setFullCloseText(ResHelper.forceCast(map4_1.get("t"), ""));
                    //bs
                    Map<String, Object> map5 = (Map<String, Object>) ResHelper.forceCast(map4_1.get("bs"));
                    if (!CollectionUtils.isEmpty(map5)) {
                        //b
                        mobPushInAppMessage.setFullCloseTextBold(ResHelper.forceCast(map5.get("b"), 0) != 0);
                        //tc
                        mobPushInAppMessage.setFullCloseTextColor(ResHelper.forceCast(map5.get("tc"), ""));
                        //bc
                        mobPushInAppMessage.setFullCloseBackgroundColor(ResHelper.forceCast(map5.get("bc"), ""));
                        //fP
                        mobPushInAppMessage.setFullCloseTextSize(ResHelper.forceCast(map5.get("fP"), 0));
                    }

                    Map<String, Object> map6 = (Map<String, Object>) ResHelper.forceCast(map4_1.get("ac"));
                    if (!CollectionUtils.isEmpty(map6)) {
                        // The close action defaults to 4 here, unlike the other click types parsed
                        // in this class, which default to 0.
                        int clickType = ResHelper.forceCast(map6.get("a"), 4);
                        mobPushInAppMessage.setFullCloseType(clickType);
                    }
                    //ss
                    mobPushInAppMessage.setCloseDelay((ResHelper.forceCast(map4_1.get("ss"), 5)) * 1000);
                }
            } else {
                throw new Throwable("ia style error:" + int2);
            }
            return mobPushInAppMessage;
        } catch (Throwable throwable) {
            PushLogger.getInstance().error(throwable);
        }
        return null;

    }

    /**
     * Writes the same image and click fields that the banner branch sets directly, so whichever
     * parser runs last for a message decides them.
     */
    private static void parseImageAndClick(Map<String, Object> map, MobPushInAppMessage mobPushInAppMessage) {
        mobPushInAppMessage.setImage(ResHelper.forceCast(map.get("u"), ""));
        int imageClickType = ResHelper.forceCast(map.get("a"), 0);
        String deeplink = ResHelper.forceCast(map.get("d"), "");
        mobPushInAppMessage.setClickType(imageClickType);
        mobPushInAppMessage.setDeeplinkUrl(deeplink);
    }

    /**
     * One routine serves both text blocks: the title reads "tt", "te" and style "ts", while the
     * content reads "ct", "ct" and style "cs". The text is stored even if its style map is
     * missing, in which case the title or content style fields stay unset.
     */
    private static void parseTextStyle(Map<String, Object> map, MobPushInAppMessage mobPushInAppMessage, boolean isTitle) {
        String styleName = isTitle ? "ts" : "cs";
        Map<String, Object> map3 = (Map<String, Object>) ResHelper.forceCast(map.get(isTitle ? "tt" : "ct"));
        if (CollectionUtils.isEmpty(map3)) {
            return;
        }
        if (isTitle) {
            //te
            mobPushInAppMessage.setTitle(ResHelper.forceCast(map3.get("te"), ""));
        } else {
            //ct
            mobPushInAppMessage.setContent(ResHelper.forceCast(map3.get("ct"), ""));
        }
        //ts cs
        Map<String, Object> map4 = (Map<String, Object>) ResHelper.forceCast(map3.get(styleName));

        if (CollectionUtils.isEmpty(map4)) {
            return;
        }
        // Any non-zero "b" counts as bold; a missing size or alignment becomes 0.
        boolean isBold = ResHelper.forceCast(map4.get("b"), 0) != 0;
        String color = ResHelper.forceCast(map4.get("tc"), "");
        int size = ResHelper.forceCast(map4.get("fP"), 0);
        int align = ResHelper.forceCast(map4.get("a"), 0);
        //   isTitle
        if (isTitle) {
            mobPushInAppMessage.setTitleColor(color);
            mobPushInAppMessage.setTitleSize(size);
            mobPushInAppMessage.setTitleAlign(align);
            mobPushInAppMessage.setTitleBold(isBold);
        } else {
            mobPushInAppMessage.setContentColor(color);
            mobPushInAppMessage.setContentSize(size);
            mobPushInAppMessage.setContentAlign(align);
            mobPushInAppMessage.setContentBold(isBold);
        }
    }

    /**
     * Public entry point to the private expiry rule, so callers share the same show-off time
     * handling.
     */
    public static boolean isExpired(MobPushInAppMessage mobPushInAppMessage) {
        return isMessageExpired(mobPushInAppMessage);
    }

    /**
     * Builds one-element lists in the same shape that expireMessagesByPage produces, so a single
     * message and a batch are reported identically. The location list is left empty when the
     * message has no location info, and reportShowFailure then omits that field.
     */
    public static void reportExpiredMessage(MobPushInAppMessage mobPushInAppMessage) {
        try {
            ArrayList<Map<String, Object>> arrayList = new ArrayList<>();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("workId", mobPushInAppMessage.getMessageId());
            hashMap.put("eventTime", System.currentTimeMillis());
            hashMap.put("msgSubtype", 3);
            Map<String, Object> serviceTempExtras = mobPushInAppMessage.getServiceTempExtras();
            if (!CollectionUtils.isEmpty(serviceTempExtras)) {
                hashMap.put("traceExtras", serviceTempExtras);
            }
            arrayList.add(hashMap);

            ArrayList<Map<String, Object>> arrayList2 = new ArrayList<>();
            HashMap<String, Object> locationInfoMap = mobPushInAppMessage.getLocationInfo();
            if (!CollectionUtils.isEmpty(locationInfoMap)) {
                arrayList2.add(locationInfoMap);
            }
            reportShowFailure("Time has expired and the specified page has not been reached", arrayList, arrayList2);
        } catch (Throwable throwable) {
            PushLogger.getInstance().error(throwable);
        }
    }

    /**
     * Besides a page name, "allPage" selects every page-bound message and "inAppNotify" selects
     * the notify list. Any failure while reading, parsing or dispatching is logged and stops the
     * whole pass.
     */
    public static void expireMessagesByPage(String courseName) {
        try {
            boolean isAllMessage = "allPage".equals(courseName);
            boolean isNotify = "inAppNotify".equals(courseName);
            List<String> list = null;
            if (isAllMessage) {
                list = PushCache.getAllPageMessages();
            } else if (isNotify) {
                list = PushCache.getInAppNotifyMessages();
            } else {
                list = PushCache.getMessagesByPage(courseName);
            }
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            ArrayList<String> inAppNotifyMessages = new ArrayList<>();
            ArrayList<Map<String, Object>> arrayList = new ArrayList<>();
            HashMap<String, List<String>> hashMap = new HashMap<>();
            ArrayList<Map<String, Object>> reportList = new ArrayList<>();

            // Each cached entry is parsed twice, first as a generic map only to skip unreadable
            // JSON, then as a message object. Blank, unparsable and unexpired entries are skipped
            // without being removed.
            for (String json : list) {
                if (TextUtils.isEmpty(json)) {
                    continue;
                }

                Map<String, Object> map = hashon.fromJson(json);
                if (CollectionUtils.isEmpty(map)) {
                    continue;
                }
                MobPushInAppMessage parseMessage = hashon.fromJson(json, MobPushInAppMessage.class);
                if (ObjectUtils.isNull(parseMessage)) {
                    continue;
                }
                boolean messageExpired = isMessageExpired(parseMessage);
                if (!messageExpired) {
                    continue;
                }
                PushLogger.getInstance().debug("ia id:" + parseMessage.getMessageId() + ",isExport");

                HashMap<String, Object> hashMap2 = new HashMap<>();
                hashMap2.put("workId", parseMessage.getMessageId());
                hashMap2.put("eventTime", System.currentTimeMillis());
                hashMap2.put("msgSubtype", 3);
                Map<String, Object> serviceTempExtras = parseMessage.getServiceTempExtras();
                if (!CollectionUtils.isEmpty(serviceTempExtras)) {
                    hashMap2.put("traceExtras", serviceTempExtras);
                }
                reportList.add(hashMap2);

                HashMap<String, Object> locationInfoMap = parseMessage.getLocationInfo();
                if (!CollectionUtils.isEmpty(locationInfoMap)) {
                    arrayList.add(locationInfoMap);
                }

                // Notify-mode entries are collected in one flat list. Other entries are grouped by
                // target page, so that the dispatcher receives one call per page with the original
                // JSON strings.
                if (isNotify) {
                    inAppNotifyMessages.add(json);
                } else {
                    String targetPage = parseMessage.getTargetPage();
                    List<String> list2;
                    // A key that is present but mapped to an empty list is given a fresh list. The
                    // put afterwards stores either the existing or the new list back under the
                    // page.
                    if (hashMap.containsKey(targetPage)) {
                        list2 = hashMap.get(targetPage);
                        if (CollectionUtils.isEmpty(list2)) {
                            list2 = new ArrayList<>();
                        }
                    } else {
                        list2 = new ArrayList<>();
                    }
                    list2.add(json);
                    hashMap.put(targetPage, list2);
                }
            }
            // Only one of the two collections can be filled in one call, because isNotify routes
            // every expired entry to the flat list and otherwise everything goes into the page
            // map.
            if (!CollectionUtils.isEmpty(hashMap)) {
                for (Map.Entry<String, List<String>> entry : hashMap.entrySet()) {
                    PushLogger.getInstance().debug("inAppMessages expire s:" + inAppNotifyMessages.size());
                    InAppMessageDispatcher.getInstance().expire(false, entry.getKey(), entry.getValue());
                }
            } else if (!CollectionUtils.isEmpty(inAppNotifyMessages)) {
                PushLogger.getInstance().debug("inAppNotifyMessages expire s:" + inAppNotifyMessages.size());
                InAppMessageDispatcher.getInstance().expire(true, "", inAppNotifyMessages);
            }
            // The failure report is sent after dispatching and only when at least one message
            // expired.
            if (!CollectionUtils.isEmpty(reportList)) {
                reportShowFailure("Time has expired and the specified page has not been reached", reportList, arrayList);
            }
        } catch (Throwable throwable) {
            PushLogger.getInstance().error(throwable);
        }
    }

    /**
     * A positive show-off time changes the deadline. With a geofence id the earlier of the two
     * times wins; without one the show-off time replaces the expiration time. For example,
     * expiration 1000 and show-off 800 with a geofence gives 800. Show-off 1200 without a geofence
     * gives 1200, even though it is later than 1000. The message is expired only when now is
     * strictly after the deadline.
     */
    private static boolean isMessageExpired(MobPushInAppMessage mobPushInAppMessage) {
        long expirationTime = mobPushInAppMessage.getExpirationTime();
        long showOffTime = mobPushInAppMessage.getShowOffTime();
        if (showOffTime > 0) {
            if (!TextUtils.isEmpty(mobPushInAppMessage.getGeofenceId())) {
                expirationTime = Math.min(expirationTime, showOffTime);
            } else {
                expirationTime = showOffTime;
            }
        }
        return System.currentTimeMillis() > expirationTime;
    }

    /**
     * Fills either the left or the right button from the same key layout: text "t", style "bs",
     * action "ac". The text is always written, defaulting to an empty string, while the style and
     * action fields are written only when their sub-maps exist.
     */
    private static void parseButtonStyle(Map<String, Object> map, MobPushInAppMessage mobPushInAppMessage, boolean isRightButton) {
        //text
        String text = ResHelper.forceCast(map.get("t"), "");
        if (isRightButton) {
            mobPushInAppMessage.setRightButtonText(text);
        } else {
            mobPushInAppMessage.setLeftButtonText(text);
        }
        // bs
        Map<String, Object> map4 = (Map<String, Object>) ResHelper.forceCast(map.get("bs"));
        if (!CollectionUtils.isEmpty(map4)) {
            boolean isBold = ResHelper.forceCast(map4.get("b"), 0) != 0;
            String textColor = ResHelper.forceCast(map4.get("tc"), "");
            String backgroundColor = ResHelper.forceCast(map4.get("bc"), "");
            if (isRightButton) {
                mobPushInAppMessage.setRightButtonTextBold(isBold);
                mobPushInAppMessage.setRightButtonTextColor(textColor);
                mobPushInAppMessage.setRightButtonBackgroundColor(backgroundColor);
            } else {
                mobPushInAppMessage.setLeftButtonTextBold(isBold);
                mobPushInAppMessage.setLeftButtonTextColor(textColor);
                mobPushInAppMessage.setLeftButtonBackgroundColor(backgroundColor);
            }
        }
        Map<String, Object> buttonClickMap = (Map<String, Object>) ResHelper.forceCast(map.get("ac"));
        if (!CollectionUtils.isEmpty(buttonClickMap)) {
            int clickType = ResHelper.forceCast(buttonClickMap.get("a"), 0);
            String deeplinkUrl = ResHelper.forceCast(buttonClickMap.get("dp"), "");
            if (isRightButton) {
                mobPushInAppMessage.setRightButtonClickType(clickType);
                mobPushInAppMessage.setRightButtonDeeplink(deeplinkUrl);
            } else {
                mobPushInAppMessage.setLeftButtonClickType(clickType);
                mobPushInAppMessage.setLeftButtonDeeplink(deeplinkUrl);
            }
        }
    }

    /**
     * Logs with the same "ia " prefix as other messages in this class before throwing, so the
     * caller sees the error both in the log and as a Throwable.
     */
    public static void throwError(String errorMessage) throws Throwable {
        PushLogger.getInstance().debug("ia " + errorMessage);
        throw new Throwable(errorMessage);
    }

    /**
     * The callback runs on the UI thread through UIHandler, not on the caller's thread. A null
     * receiver posts nothing, and a type other than 1, 2 or 3 posts a message that does nothing.
     * Context and message are captured as they are and used later, when the handler runs.
     */
    public static void dispatchReceiverCallback(final MobPushInAppMessageReceiver receiver, final int type, final Context context, final MobPushInAppMessage inAppMessage) {
        try {
            if (!ObjectUtils.isNull(receiver)) {
                UIHandler.sendEmptyMessage(0, new MessageCallback() {
                    @Override
                    public boolean onMessage(Message msg) {
                        if (1 == type) {
                            // 显示
                            receiver.onInAppMessageShow(context, inAppMessage);
                        } else if (2 == type) {
                            // 点击
                            receiver.onInAppMessageClick(context, inAppMessage);
                        } else if (3 == type) {
                            // 接收
                            receiver.onInAppMessageReceive(context, inAppMessage);
                        }
                        return false;
                    }
                });
            }
        } catch (Throwable throwable) {
            PushLogger.getInstance().error(throwable);
        }
    }

    /**
     * Runs on a background task, so it returns before anything is sent. The payload is sent first
     * with retryNum 1. If that attempt fails, the same map is changed to retryNum 2 and sent once
     * more with no callback, so each report is attempted at most twice.
     */
    public static void reportShowFailure(final String msg, final List<Map<String, Object>> workExtras, final List<Map<String, Object>> locationInfos) {
        BackgroundTasks.post(new BackgroundTasks.Task() {
            @Override
            public void safeRun() {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("triggerType", 2);
                hashMap.put("retryNum", 1);
                hashMap.put("type", 11);
                hashMap.put("msg", "Show Fail:" + msg);
                hashMap.put("workExtras", workExtras);
                hashMap.put("channel", "mobpush");
                hashMap.put("msgSubtype", 3);
                if (!CollectionUtils.isEmpty(locationInfos)) {
                    hashMap.put("locationInfos", locationInfos);
                }
                PushStatReporter.getInstance().report(null, hashMap, new ApiCallback() {
                    @Override
                    public void onFailure(int i, Throwable throwable) {
                        hashMap.put("retryNum", 2);
                        PushStatReporter.getInstance().report(null, hashMap, null);
                    }
                });
            }
        });
    }

    public static void handleMessageClick(String link, MobPushInAppMessage mobPushInAppMessage) {
        try {
            // Messages flagged to show in the app go to PushActionHelper and ignore the link.
            // Otherwise a non-empty link opens through a VIEW intent, and an empty link does
            // nothing.
            if (mobPushInAppMessage.isShowInApp()) {
                PushLogger.getInstance().debug("ia nfy ck");
                PushActionHelper.handleInAppClick(mobPushInAppMessage);
            } else if (!TextUtils.isEmpty(link)) {
                PushLogger.getInstance().debug("ia SDP");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(link));
                HashMap<String, String> extrasMap = mobPushInAppMessage.getExtrasMap();
                // The target package stays an empty string when there are no extras, and becomes
                // null when the extras exist but lack "mobpush_link_pkg".
                String pkg = "";
                if (!CollectionUtils.isEmpty(extrasMap)) {
                    pkg = extrasMap.get("mobpush_link_pkg");
                }
                PushActionHelper.launchIntent(intent, mobPushInAppMessage, extrasMap, pkg, 7);
            }
        } catch (Throwable throwable) {
            PushLogger.getInstance().error(throwable);
        }
    }
}
