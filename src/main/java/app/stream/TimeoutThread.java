/*
 * Watchdog thread loop that, while holding AdProvider2's shared lock, waits on TimeoutQueue for
 * the next timed-out node and then calls onTimeout on it after unlocking. Receiving the idle node
 * clears that field and ends the thread. Interrupts are caught, and the loop starts over.
 */
package app.stream;

import app.timeout.TimeoutQueue;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

public final class TimeoutThread extends Thread {
    public TimeoutThread(String name) {
        super(name);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                while (true) {
                    ReentrantLock lock = AdProvider2.lock;
                    lock.lock();
                    AdProvider2 timedOut;
                    try {
                        timedOut = TimeoutQueue.awaitTimeout();
                        // Getting the idle node back ends the thread.
                        if (timedOut == AdProvider2.idleNode) {
                            AdProvider2.idleNode = null;
                            return;
                        }
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        lock.unlock();
                    }
                    // onTimeout runs after the lock is released, so a slow handler does not hold
                    // AdProvider2.lock. A null result loops straight back to waiting.
                    if (timedOut != null) {
                        timedOut.onTimeout();
                    }
                }
            } catch (InterruptedException ignored) {
            }
        }
    }
}
