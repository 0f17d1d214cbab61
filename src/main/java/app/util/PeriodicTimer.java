/*
 * Runs a repeating tick on a java.util.Timer background thread. startTimer schedules a TickTask
 * every periodMs milliseconds, with the first tick one period after the start. Each tick
 * increments tickCount and calls tickListener if one is set. stopTimer cancels the task and timer
 * but keeps the count. resetTimer does the same and zeroes the count.
 */
package app.util;

import java.util.Timer;
import java.util.TimerTask;

public class PeriodicTimer extends TimeFormatter {
    public Timer timer = null;
    public TimerTask task;
    public int tickCount = 0;
    /**
     * Tick interval in milliseconds, read only when startTimer schedules, so changes apply from
     * the next start.
     */
    public int periodMs = 1000;
    public TickListener tickListener;

    public class TickTask extends TimerTask {
        @Override
        public void run() {
            tickCount++;
            // Copied to a local so the null check and the call see the same listener even if the
            // field changes meanwhile.
            TickListener tickListener = PeriodicTimer.this.tickListener;
            if (tickListener != null) {
                tickListener.run();
            }
        }
    }

    public void resetTimer() {
        tickCount = 0;
        TimerTask timerTask = task;
        if (timerTask != null) {
            timerTask.cancel();
            task = null;
        }
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
    }

    public void startTimer() {
        TimerTask timerTask = this.task;
        if (timerTask != null) {
            timerTask.cancel();
            task = null;
        }
        // A new Timer and task are created only when no Timer exists, so call stopTimer or
        // resetTimer before starting again.
        if (this.timer == null) {
            this.timer = new Timer();
            // The task is kept in the field so that stop and reset can cancel it.
            PeriodicTimer.TickTask tickTask = (PeriodicTimer.TickTask) (this.task = new TickTask());
            this.timer.scheduleAtFixedRate(tickTask, (long) this.periodMs, (long) this.periodMs);
        }
    }

    public void stopTimer() {
        TimerTask timerTask = this.task;
        if (timerTask != null) {
            timerTask.cancel();
            task = null;
        }
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
    }

}
