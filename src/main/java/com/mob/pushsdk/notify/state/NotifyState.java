/*
 * Holds process-wide notification state. A lazily created singleton carries a channel-config
 * callback and an enabled flag, while static atomic counters hand out increasing ids and track an
 * active count shared by all callers.
 */
package com.mob.pushsdk.notify.state;

import com.mob.pushsdk.MobPushChannelConfigCallback;
import com.mob.pushsdk.utils.ObjectUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class NotifyState {
    private static NotifyState instance;
    private static AtomicInteger idSequence = new AtomicInteger(0);
    public static volatile AtomicInteger activeCount = new AtomicInteger(0);

    private MobPushChannelConfigCallback callback;
    private AtomicBoolean enabled = new AtomicBoolean(false);

    /**
     * Creation is synchronized on the class, so concurrent first calls still produce a single
     * instance.
     */
    public static NotifyState getInstance() {
        synchronized (NotifyState.class) {
            if (ObjectUtils.isNull(instance)) {
                instance = new NotifyState();
            }
        }
        return instance;
    }

    public static void setActiveCount(int n) {
        activeCount.set(n);
    }

    public static void addActiveCount(int n) {
        activeCount.addAndGet(n);
    }

    /**
     * The sequence starts at 0, so the first id is 1; ThreeLineStyle uses these ids as
     * PendingIntent request codes.
     */
    public static int nextId() {
        return idSequence.addAndGet(1);
    }

    public static int getActiveCount() {
        return activeCount.get();
    }

    public static int decrementActiveCount() {
        return activeCount.decrementAndGet();
    }

    public void setCallback(MobPushChannelConfigCallback callback) {
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled.set(enabled);
    }

    public MobPushChannelConfigCallback getCallback() {
        return callback;
    }

    public boolean isEnabled() {
        return enabled.get();
    }

}
