/*
 * Callback that PeriodicTimer invokes on its timer thread after each tick.
 */
package app.util;

public interface TickListener {
    void run();
}
