// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): looks up a
// package's ApplicationInfo (null when it is not installed) and hands it to the callback.
package com.mob.pushsdk.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.base.log.PushLogger;

public class AppInfoLoader {
    private static final AppInfoLoader INSTANCE = new AppInfoLoader();

    public static AppInfoLoader getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void loadAppInfo(String packageName, int flags, MobPushCallback callback) {
        ApplicationInfo info = null;
        try {
            info = MobSDK.getContext().getPackageManager().getApplicationInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            PushLogger.getInstance().warn(e);
        }
        callback.onCallback(info);
    }
}
