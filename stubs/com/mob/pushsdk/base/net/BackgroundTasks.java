// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): the SDK's task
// runner: tasks run one at a time on a background HandlerThread (now or after a delay) or on the
// main thread. A Task catches and logs whatever its body throws.
package com.mob.pushsdk.base.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.mob.pushsdk.base.log.PushLogger;

public final class BackgroundTasks {
    private static final Handler BACKGROUND;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static {
        HandlerThread thread = new HandlerThread("MobPush-tasks");
        thread.start();
        BACKGROUND = new Handler(thread.getLooper());
    }

    private BackgroundTasks() {
    }

    public static void post(Task task) {
        BACKGROUND.post(task);
    }

    public static void postDelayed(Task task, long delayMillis) {
        BACKGROUND.postDelayed(task, delayMillis);
    }

    public static void runOnMain(Task task) {
        MAIN.post(task);
    }

    public abstract static class Task implements Runnable {

        @Override
        public final void run() {
            try {
                safeRun();
            } catch (Throwable t) {
                PushLogger.getInstance().warn("task " + getName() + " failed");
                PushLogger.getInstance().error(t);
            }
        }

        public abstract void safeRun();

        public String getName() {
            return getClass().getName();
        }
    }
}
