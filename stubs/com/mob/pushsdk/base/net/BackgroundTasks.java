// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): the SDK's task
// runner: tasks run one at a time on a background HandlerThread (now or after a delay) or on the
// main thread. A Task catches and logs whatever its body throws.
package com.mob.pushsdk.base.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.mob.pushsdk.base.log.PushLogger;

public final class BackgroundTasks {
    private static Handler background;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The task thread, started again if its looper was quit (as a test host does between runs). */
    private static synchronized Handler background() {
        if (background == null || !background.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread("MobPush-tasks");
            thread.start();
            background = new Handler(thread.getLooper());
        }
        return background;
    }

    private BackgroundTasks() {
    }

    public static void post(Task task) {
        background().post(task);
    }

    public static void postDelayed(Task task, long delayMillis) {
        background().postDelayed(task, delayMillis);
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
