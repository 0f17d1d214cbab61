// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): the
// notification ids handed out per tag, and the push open id reported with logs.
package com.mob.pushsdk.impl;

import java.util.HashMap;
import java.util.List;

public class NotifyIdRegistry {
    public static final HashMap<String, List<Integer>> notifyIds = new HashMap<String, List<Integer>>();
    public static String poid;
}
