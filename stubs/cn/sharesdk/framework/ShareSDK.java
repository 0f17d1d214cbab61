// Stand-in for ShareSDK (cn.sharesdk, Mob's own repository, not served here). A plain stand-in
// so the code runs without the sign-in and sharing service: one Platform per name, and a static
// setter for the open id that sign-in reports (nothing is signed in until the run sets one).
package cn.sharesdk.framework;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    static volatile String standInOpenId;

    private ShareSDK() {
    }

    /** Sets the open id the stand-in's sign-in reports; null means no account is available. */
    public static void setStandInOpenId(String openId) {
        standInOpenId = openId;
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /** The service shows its screens over this activity; the stand-in has none to show. */
    public static void setActivity(Activity a) {
    }
}
