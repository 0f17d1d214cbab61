// Stand-in for MobSDK (com.mob, Mob's own repository, not served here). A plain stand-in so the
// code runs without Mob's service: it keeps the context it is given and accepts the privacy
// grant at once (the callback's onComplete runs); nothing is sent anywhere.
package com.mob;

import android.content.Context;

public final class MobSDK {
    private static Context context;

    private MobSDK() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /** Whether Mob's services are barred for this app; the stand-in never bars them. */
    public static boolean isForb() {
        return false;
    }

    /**
     * Granted is ignored: onComplete runs for either value, and onFailure never runs.
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
