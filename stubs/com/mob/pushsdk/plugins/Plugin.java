// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): a vendor
// push plugin.
package com.mob.pushsdk.plugins;

public interface Plugin {
    String getSdkVersion();
}
