/*
 * Holds one process-wide integer state, where 1 means active, behind class-level synchronized
 * accessors.
 */
package com.mob.pushsdk.notification;

public class NotifyState {

    private static int state = 1;

    public static synchronized void setState(int state) {
        NotifyState.state = state;
    }

    public static synchronized boolean isActive() {
        return state == 1;
    }
}
