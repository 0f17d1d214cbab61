// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): default
// settings of the persistent notification.
package com.mob.pushsdk.core;

public class NotifyDefaults {
    /** Trigger types that refresh it when nothing is configured: 2 screen on, 5 user present. */
    public static final int[] defaultTypes = {2, 5};
}
