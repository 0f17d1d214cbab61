/*
 * Calls poll over and over on its own thread while running is true; subclasses supply poll.
 */
package app.oximeter.util;

/**
 * 轮询线程，使用while循环一直等待事件发生或退出
 */
public class PollingThread extends Thread {
    public volatile boolean running = false;

    @Override
    public synchronized void start() {
        // Set before super.start so the loop condition already holds when run begins.
        running = true;
        super.start();
    }

    public void poll() throws InterruptedException {
        throw null;
    }

    @Override
    public final void run() {
        while (running) {
            try {
                poll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
