// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): whether the
// notification shade is dark (night mode), where the custom layout's text must be drawn white.
package com.mob.pushsdk.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceChecker {

    public static boolean needsTextColorFix(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
