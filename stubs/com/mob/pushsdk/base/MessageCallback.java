// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): a Handler
// callback whose body is onMessage.
package com.mob.pushsdk.base;

import android.os.Handler;
import android.os.Message;

public abstract class MessageCallback implements Handler.Callback {

    @Override
    public final boolean handleMessage(Message msg) {
        return onMessage(msg);
    }

    public abstract boolean onMessage(Message msg);
}
