// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): the reports
// and acknowledgements sent to the push server. The server is not reachable here: nothing is sent,
// each call only logs, and a given callback succeeds at once.
package com.mob.pushsdk.ack;

import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.base.async.ApiCallback;
import com.mob.pushsdk.base.log.PushLogger;

import java.util.HashMap;
import java.util.Map;

public class PushStatReporter {
    private static final PushStatReporter INSTANCE = new PushStatReporter();

    public static PushStatReporter getInstance() {
        return INSTANCE;
    }

    /** An event of the given type about a message (type 11: posting it failed). */
    public void report(MobPushNotifyMessage msg, Map<String, ?> extras, int type) {
        PushLogger.getInstance().debug("report (not sent) type " + type + ": " + extras);
    }

    public void report(MobPushNotifyMessage msg, HashMap<String, Object> params, ApiCallback callback) {
        PushLogger.getInstance().debug("report (not sent): " + params);
        succeed(callback);
    }

    public void sendAck(MobPushNotifyMessage msg, HashMap<String, Object> params, ApiCallback callback) {
        PushLogger.getInstance().debug("ack (not sent): " + params);
        succeed(callback);
    }

    public void sendAckImmediately(MobPushNotifyMessage msg, HashMap<String, Object> params, ApiCallback callback) {
        PushLogger.getInstance().debug("immediate ack (not sent): " + params);
        succeed(callback);
    }

    private void succeed(ApiCallback callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
