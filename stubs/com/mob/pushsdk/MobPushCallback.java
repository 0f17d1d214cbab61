// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): a one-value
// result callback.
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T data);
}
