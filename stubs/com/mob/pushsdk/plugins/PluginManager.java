// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): the vendor
// push plugin in use; none is bundled with this app, so there is none.
package com.mob.pushsdk.plugins;

public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public Plugin getPlugin() {
        return null;
    }
}
