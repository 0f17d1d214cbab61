// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): the SDK's
// server requests. The push server is not reachable here: nothing is sent, each request only logs
// and succeeds at once.
package com.mob.pushsdk.base.net;

import com.mob.pushsdk.base.async.ApiCallback;
import com.mob.pushsdk.base.log.PushLogger;

import java.util.Arrays;
import java.util.HashMap;

public class ApiRequester {

    public static void ackMessages(String[] messageIds, ApiCallback callback) {
        PushLogger.getInstance().debug("ack (not sent): " + Arrays.toString(messageIds));
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void requestSynchronized(HashMap<String, Object> params, String url, boolean encrypt) {
        PushLogger.getInstance().debug("request (not sent): " + url);
    }
}
