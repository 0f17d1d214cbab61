// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): an in-app
// message view: render builds it, show adds it to the window, close removes it.
package com.mob.pushsdk.inapp.view;

import android.app.Activity;
import android.view.View;

import com.mob.pushsdk.MobPushInAppMessage;

public interface InAppView {
    View getView();

    void render(Activity activity, MobPushInAppMessage message) throws Throwable;

    void show(Activity activity, MobPushInAppMessage message);

    void close(boolean fromUser);
}
