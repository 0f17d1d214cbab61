// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): emptiness
// checks for collections and maps (null counts as empty).
package com.mob.pushsdk.utils;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
