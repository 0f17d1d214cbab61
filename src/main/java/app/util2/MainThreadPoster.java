/*
 * Posts runnables to a Handler and tracks each one in a doubly linked list behind a sentinel head,
 * so a runnable can later be found by identity and its pending task cancelled. All nodes share the
 * poster's one lock, which guards every link change. A task unlinks its own node when it runs, so
 * the list holds only runnables not yet run or removed.
 */
package app.util2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps a linked list of runnables whose tasks can later be removed from the handler.
 */
public class MainThreadPoster {

    public final Node head;
    public final MainHandler handler;
    public Lock lock;
    public MainThreadPoster() {
        this.lock = new ReentrantLock();
        this.head = new Node(lock, null);
        // The Handler's no-argument constructor binds it to the Looper of the thread that
        // constructs the poster.
        this.handler = new MainHandler();
    }

    /**
     * Searches from the newest node by identity, so if the same runnable was posted twice, only
     * the most recent post is cancelled. removeCallbacks runs after the lock is released.
     */
    public final void remove(Runnable runnable) {
        Node head = this.head;

        RemovableTask task = null;
        head.lock.lock();
        try {
            Node next = head.next;
            while (next != null) {
                if (next.runnable == runnable) {
                    // unlink takes the same ReentrantLock again, which reentrancy allows while
                    // this thread already holds it.
                    task = next.unlink();
                    break;
                } else {
                    next = next.next;
                }
            }
        } finally {
            head.lock.unlock();
        }

        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public final RemovableTask post(Runnable runnable) {
        Objects.requireNonNull(runnable, "Runnable can't be null");
        // New nodes go right after head, so the list runs newest first.
        Node node = new Node(lock, runnable);

        Node head = this.head;
        head.lock.lock();
        try {
            Node next = head.next;
            if (next != null) {
                next.prev = node;
            }
            node.next = next;
            head.next = node;
            node.prev = head;
        } finally {

            head.lock.unlock();
        }

        handler.post(node.task);
        return node.task;
    }

    public static class Node {
        public final Runnable runnable;
        public final RemovableTask task;
        public Lock lock;
        public Node prev;
        public Node next;

        public Node(Lock lock, Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The task holds only weak references, while the node keeps the runnable and task
            // reachable as long as it stays linked.
            this.task = new RemovableTask(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        public RemovableTask unlink() {
            this.lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                prev = null;
                next = null;
            } finally {

                this.lock.unlock();
            }
            return task;
        }
    }

    public static class RemovableTask implements Runnable {

        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<Node> nodeRef;

        public RemovableTask(WeakReference<Runnable> runnableRef, WeakReference<Node> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            Node node = nodeRef.get();
            // Unlinks before running, so a remove() called during or after the run finds nothing
            // and cancels nothing.
            if (node != null) {
                node.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public static class MainHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

        }
    }
}
