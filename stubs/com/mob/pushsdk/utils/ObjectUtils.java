// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): null checks.
package com.mob.pushsdk.utils;

public class ObjectUtils {

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }
}
