// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): the SDK's
// key-value cache, kept in the SharedPreferences file "mobpush_cache" (lists and maps as JSON).
// Only what the in-tree code reads or writes is here; values nothing here writes keep their
// defaults until the SDK's own (absent) parts set them.
package com.mob.pushsdk.pushcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPushInAppMessage;
import com.mob.pushsdk.MobPushNotifyMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushCache {
    private static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Type STRING_LIST = new TypeToken<ArrayList<String>>() {
    }.getType();
    private static final Type ACK_TIMES = new TypeToken<HashMap<String, Long>>() {
    }.getType();
    private static final Type ACK_EXTRAS = new TypeToken<HashMap<String, Map<String, Object>>>() {
    }.getType();

    private static SharedPreferences prefs() {
        return MobSDK.getContext().getSharedPreferences("mobpush_cache", Context.MODE_PRIVATE);
    }

    private static <T> T read(String key, Type type, T empty) {
        String json = prefs().getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return empty;
        }
        T value = GSON.fromJson(json, type);
        return value != null ? value : empty;
    }

    private static void write(String key, Object value) {
        prefs().edit().putString(key, GSON.toJson(value)).apply();
    }

    // ---- message acknowledgements

    public static synchronized HashSet<String> getPendingAckIds() {
        return new HashSet<String>(read("ack_times", ACK_TIMES, new HashMap<String, Long>()).keySet());
    }

    /** Drops the given ids from the stored pending acks; null drops them all. */
    public static synchronized void clearPendingAckIds(Set<String> ids) {
        HashMap<String, Long> times = read("ack_times", ACK_TIMES, new HashMap<String, Long>());
        if (ids == null) {
            times.clear();
        } else {
            times.keySet().removeAll(ids);
        }
        write("ack_times", times);
    }

    public static synchronized void saveAckTimes(Map<String, Long> times) {
        write("ack_times", times);
    }

    public static synchronized Map<String, Map<String, Object>> getAckExtras() {
        return read("ack_extras", ACK_EXTRAS, new HashMap<String, Map<String, Object>>());
    }

    public static synchronized void saveAckExtras(Map<String, Map<String, Object>> extras) {
        write("ack_extras", extras);
    }

    // ---- push logs

    public static synchronized void addPushLog(String log) {
        ArrayList<String> logs = read("push_logs", STRING_LIST, new ArrayList<String>());
        logs.add(log);
        write("push_logs", logs);
    }

    public static synchronized List<String> getPushLogs() {
        return read("push_logs", STRING_LIST, new ArrayList<String>());
    }

    public static synchronized void removePushLogs(List<String> sent) {
        ArrayList<String> logs = read("push_logs", STRING_LIST, new ArrayList<String>());
        logs.removeAll(sent);
        write("push_logs", logs);
    }

    // ---- in-app messages: notifications shown in the app apart from page messages

    /** Stores a message JSON with the notify messages when it is shown in-app, else with the page messages. */
    public static synchronized void saveInAppMessage(String json) {
        MobPushInAppMessage message = GSON.fromJson(json, MobPushInAppMessage.class);
        String key = message != null && message.isShowInApp() ? "ia_notify" : "ia_pages";
        ArrayList<String> list = read(key, STRING_LIST, new ArrayList<String>());
        list.add(json);
        write(key, list);
    }

    public static synchronized List<String> getAllPageMessages() {
        return read("ia_pages", STRING_LIST, new ArrayList<String>());
    }

    public static synchronized List<String> getMessagesByPage(String page) {
        List<String> result = new ArrayList<String>();
        for (String json : getAllPageMessages()) {
            MobPushInAppMessage message = GSON.fromJson(json, MobPushInAppMessage.class);
            if (message != null && TextUtils.equals(page, message.getTargetPage())) {
                result.add(json);
            }
        }
        return result;
    }

    public static synchronized List<String> getInAppNotifyMessages() {
        return read("ia_notify", STRING_LIST, new ArrayList<String>());
    }

    public static synchronized void removeInAppMessages(boolean notify, List<String> jsons) {
        String key = notify ? "ia_notify" : "ia_pages";
        ArrayList<String> list = read(key, STRING_LIST, new ArrayList<String>());
        list.removeAll(jsons);
        write(key, list);
    }

    // ---- notifications

    public static MobPushNotifyMessage getNotifyMessage(String tag) {
        return read("notify_msg_" + tag, MobPushNotifyMessage.class, null);
    }

    /** A "repeat_<count>" record of how often the notification with this tag has been posted. */
    public static synchronized String getRepeatRecord(String tag) {
        return prefs().getString("repeat_" + tag, null);
    }

    public static synchronized void increaseRepeatCount(String tag) {
        String record = getRepeatRecord(tag);
        int count = TextUtils.isEmpty(record) ? 0 : Integer.parseInt(record.split("_")[1]);
        prefs().edit().putString("repeat_" + tag, "repeat_" + (count + 1)).apply();
    }

    public static synchronized void removeRepeatRecord(String tag) {
        prefs().edit().remove("repeat_" + tag).apply();
    }

    public static synchronized Integer getProgress(String taskId) {
        return prefs().getInt("progress_" + taskId, 0);
    }

    public static synchronized void saveProgress(String taskId, int progress) {
        prefs().edit().putInt("progress_" + taskId, progress).apply();
    }

    public static boolean isGroupEnabled() {
        return prefs().getBoolean("group_enabled", false);
    }

    /** The notification icon set for the app; 0 when none is set. */
    public static int getNotifyIcon() {
        return prefs().getInt("notify_icon", 0);
    }

    public static int getNotifyMode() {
        return prefs().getInt("notify_mode", 0);
    }

    public static int[] getNotifyTypes() {
        return read("notify_types", int[].class, null);
    }

    public static float getStyleTextScale(int styleType) {
        return prefs().getFloat("style_text_scale_" + styleType, 0f);
    }

    public static int getShowCuStatus() {
        return prefs().getInt("show_cu_status", 0);
    }

    // ---- registration

    public static String getRegistrationId() {
        return prefs().getString("registration_id", null);
    }

    public static String getChannel() {
        return prefs().getString("channel", null);
    }

    public static String getChannelUser() {
        return prefs().getString("channel_user", null);
    }

    public static String getDeviceToken() {
        return prefs().getString("device_token", null);
    }

    public static String getExtraDeviceInfo() {
        return prefs().getString("extra_device_info", null);
    }
}
