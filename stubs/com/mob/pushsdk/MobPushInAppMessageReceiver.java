// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): the app's
// receiver of in-app message events.
package com.mob.pushsdk;

import android.content.Context;

public interface MobPushInAppMessageReceiver {
    void onInAppMessageShow(Context context, MobPushInAppMessage message);

    void onInAppMessageClick(Context context, MobPushInAppMessage message);

    void onInAppMessageReceive(Context context, MobPushInAppMessage message);
}
