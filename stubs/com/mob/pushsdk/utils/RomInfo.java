// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): the device
// brand.
package com.mob.pushsdk.utils;

import android.os.Build;

public class RomInfo {
    private static final RomInfo INSTANCE = new RomInfo();

    public static RomInfo getInstance() {
        return INSTANCE;
    }

    public String getBrand() {
        return Build.BRAND;
    }
}
