/*
 * Lazily creates one cached thread pool shared by the whole process and runs submitted tasks on
 * it.
 */
package com.bytedance.sdk.openadsdk.mediation.support;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's background executor, started at init. */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private ExecutorService executor;

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    public synchronized void execute(Runnable task) {
        // Calling start here means execute works even if start was never called.
        start();
        executor.execute(task);
    }
}
