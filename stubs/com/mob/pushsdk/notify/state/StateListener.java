// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): told when
// the persistent notification "tag,id" is cleared.
package com.mob.pushsdk.notify.state;

public interface StateListener {
    void onStateChanged(String notifyId);
}
