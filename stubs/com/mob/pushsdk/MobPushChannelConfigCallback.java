// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): the callback
// type the notification state holds; no member of it is called here.
package com.mob.pushsdk;

public interface MobPushChannelConfigCallback {
}
