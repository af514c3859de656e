/*
 * Central holder of the SDK's threads: a pool executor for general work, lazily created log-save
 * and log-upload pools, HandlerThreads started as pagm_t_main, pagm_t_token and pagm_t_log with
 * handlers on them, and a handler on the Android UI looper. The static block starts the three
 * HandlerThreads and builds the pool when the class loads. The token, log and main handler getters
 * recreate a HandlerThread that has died and create its Handler on first use. post2 and
 * postDelayed2 target pagm_t_main, which is distinct from the Android UI thread that runOnUiThread
 * uses.
 */
package com.bytedance.sdk.openadsdk.mediation.gb.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {
    private static final int cpuCount;
    /**
     * Set in the static block as min(available processors, 4): 8 cores give 4 threads, 2 cores
     * give 2.
     */
    private static final int poolSize;

    private static final Object lock;
    /**
     * getUiHandler throws when this is true and no UI handler exists yet; otherwise the handler is
     * built on the Android main looper.
     */
    private static boolean uiOverridden = false;

    private static final ExecutorService executor;

    private static HandlerThread tokenThread;

    private static Handler mainHandler;
    private static Handler logHandler;
    private static Handler tokenHandler;
    private static Handler uiHandler;

    private static HandlerThread logThread;
    private static HandlerThread mainThread;

    /**
     * volatile so that the double-checked creation in the getters publishes a fully built pool to
     * other threads.
     */
    private static volatile SafeThreadPoolExecutor logSaveExecutor;
    private static volatile SafeThreadPoolExecutor logUploadExecutor;

    public static boolean isUiThread() {
        // Compares against the Android main looper through the UI handler; on a thread with no
        // looper, Looper.myLooper() is null, so the result is false.
        return getUiHandler().getLooper() == Looper.myLooper();
    }

    public static Looper getMainThreadLooper() {
        // A missing or dead pagm_t_main thread is replaced with a newly started one before its
        // looper is returned.
        if (mainThread == null || !mainThread.isAlive()) {
            synchronized (ThreadManager.class) {
                mainThread = new HandlerThread("pagm_t_main", -19);
                mainThread.start();
                return mainThread.getLooper();
            }
        }
        return mainThread.getLooper();
    }

    private static boolean isMainThreadAlive() {
        // All three must hold; a live thread whose handler is still null counts as not alive, so
        // callers go through getMainHandler to create it.
        return mainThread != null && mainThread.isAlive() && mainHandler != null;
    }

    public static boolean isOnMainThread() {
        return isMainThreadAlive() && mainThread.getLooper() == Looper.myLooper();
    }

    public static ExecutorService newSingleExecutor(String str, int i2, RejectedExecutionHandler rejectedExecutionHandler) {
        // One worker thread with a queue bounded at i2 tasks, so tasks run one at a time in
        // submission order and a full queue sends further tasks to the given rejection handler. i2
        // must be positive, because LinkedBlockingQueue rejects a capacity below 1.
        return new SafeThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS,
                new LinkedBlockingQueue(i2),
                newThreadFactory("pagm_t_single_" + str), rejectedExecutionHandler);
    }

    public static void post2(Runnable runnable) {
        if (isMainThreadAlive()) {
            // On pagm_t_main the task runs inline and synchronously; from any other thread it is
            // queued.
            if (isOnMainThread()) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
            return;
        }
        // When the thread is dead, getMainHandler starts a new pagm_t_main thread and the task is
        // queued on it.
        getMainHandler().post(runnable);
    }

    public static void postDelayed2(Runnable runnable, long j2) {
        if (isMainThreadAlive()) {
            // Unlike post2, this always queues, even when called on pagm_t_main.
            mainHandler.postDelayed(runnable, j2);
        } else {
            getMainHandler().postDelayed(runnable, j2);
        }
    }

    public static void execute(Runnable runnable) {
        // Submission failures are swallowed here by safeExecute and also inside
        // SafeThreadPoolExecutor.
        safeExecute(executor, runnable);
    }

    private static boolean safeExecute(Executor executor, Runnable runnable) {
        try {
            executor.execute(runnable);
            return true;
        } catch (Exception e2) {
            return false;
        }
    }

    public static Handler getTokenHandler() {
        if (tokenThread == null || !tokenThread.isAlive()) {
            synchronized (ThreadManager.class) {
                // Rechecked under the lock, so two callers that both see a dead thread do not both
                // replace it.
                if (tokenThread == null || !tokenThread.isAlive()) {
                    tokenThread = new HandlerThread("pagm_t_token", -19);
                    tokenThread.start();
                    tokenHandler = new Handler(tokenThread.getLooper());
                }
            }
        } else {
            // The static block starts pagm_t_token without a handler, so the first call normally
            // takes this branch and builds the handler on the running thread's looper.
            if (tokenHandler == null) {
                synchronized (ThreadManager.class) {
                    if (tokenHandler == null) {
                        tokenHandler = new Handler(tokenThread.getLooper());
                    }
                }
            }
        }
        return tokenHandler;
    }

    public static Executor getLogSaveExecutor() {
        if (logSaveExecutor == null) {
            synchronized (ThreadManager.class) {
                if (logSaveExecutor == null) {
                    // Eight fixed threads and an unbounded queue, so tasks are rejected, and then
                    // silently discarded, only after shutdown. The 20-second keep-alive does not
                    // retire core threads, because core-thread timeout is not enabled.
                    logSaveExecutor = new SafeThreadPoolExecutor(8, 8,
                            20L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                            newThreadFactory("pagm_t_log_save:"), new ThreadPoolExecutor.DiscardPolicy());
                }
            }
        }
        return logSaveExecutor;
    }

    public static Executor getLogUploadExecutor() {
        if (logUploadExecutor == null) {
            synchronized (ThreadManager.class) {
                if (logUploadExecutor == null) {
                    int logUploadExecutorPoolSize = 16;
                    // Same shape as the save pool, but with 16 threads.
                    logUploadExecutor = new SafeThreadPoolExecutor(logUploadExecutorPoolSize, logUploadExecutorPoolSize,
                            20L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                            newThreadFactory("pagm_t_log_upload:"), new ThreadPoolExecutor.DiscardPolicy());
                }
            }
        }
        return logUploadExecutor;
    }

    public static Handler getLogHandler() {
        if (logThread == null || !logThread.isAlive()) {
            synchronized (ThreadManager.class) {
                if (logThread == null || !logThread.isAlive()) {
                    logThread = new HandlerThread("pagm_t_token", -19);
                    logThread.start();
                    logHandler = new Handler(logThread.getLooper());
                }
            }
        } else {
            // Reached on the first call after start-up, because startLogThread creates the thread
            // but not its handler.
            if (logHandler == null) {
                synchronized (ThreadManager.class) {
                    if (logHandler == null) {
                        logHandler = new Handler(logThread.getLooper());
                    }
                }
            }
        }
        return logHandler;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    private static ExecutorService createPoolExecutor() {
        // At most poolSize threads and 128 queued tasks, and under DiscardOldestPolicy a task that
        // arrives when both are full evicts the oldest queued task. With 4 threads busy and 128
        // waiting, the 133rd submission pushes out the fifth task submitted.
        final SafeThreadPoolExecutor SafeThreadPoolExecutor = new SafeThreadPoolExecutor(poolSize, poolSize, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(128), newThreadFactory("pagm_t_executor:"), new ThreadPoolExecutor.DiscardOldestPolicy());
        try {
            // Lets idle core threads end after the 30-second keep-alive; if the call fails, the
            // error is swallowed and the pool is returned with permanent core threads.
            SafeThreadPoolExecutor.allowCoreThreadTimeOut(true);
        } catch (Exception | NoSuchMethodError e2) {
        }
        return SafeThreadPoolExecutor;
    }

    public static ThreadFactory newThreadFactory(final String str) {
        return new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                // The counter starts at 1 for each factory, so names run "pagm_t_executor: # 1",
                // "pagm_t_executor: # 2" and so on.
                return new Thread(runnable, str + " # " + counter.getAndIncrement());
            }
        };
    }

    public static Handler getUiHandler() {
        Handler handler;
        // Creation and read both happen under lock, so every caller gets the same Handler
        // instance.
        synchronized (lock) {
            if (uiHandler == null) {
                if (uiOverridden) {
                    throw new RuntimeException("Did not yet override the UI thread");
                }
                uiHandler = new Handler(Looper.getMainLooper());
            }
            handler = uiHandler;
        }
        return handler;
    }

    public static void runOnUiThread(Runnable runnable) {
        // Runs inline, and so synchronously, when already on the Android UI thread; otherwise it
        // posts the task to that thread.
        if (isUiThread()) {
            runnable.run();
        } else {
            getUiHandler().post(runnable);
        }
    }

    public static Handler getMainHandler() {
        if (mainThread == null || !mainThread.isAlive()) {
            synchronized (ThreadManager.class) {
                // Replacing the thread also rebuilds mainHandler on the new looper.
                mainThread = new HandlerThread("pagm_t_main", -19);
                mainThread.start();
                mainHandler = new Handler(mainThread.getLooper());
            }
        } else {
            if (mainHandler == null) {
                synchronized (ThreadManager.class) {
                    if (mainHandler == null) {
                        mainHandler = new Handler(mainThread.getLooper());
                    }
                }
            }
        }
        return mainHandler;
    }

    private static void startTokenThread() {
        tokenThread = new HandlerThread("pagm_t_token", -19);
        tokenThread.start();
    }

    private static void startLogThread() {
        logThread = new HandlerThread("pagm_t_log", -19);
        logThread.start();
    }

    static {
        // Runs when the class is first used: lock first, then the pagm_t_main thread and its
        // handler, then the token and log threads without handlers. The pool comes last, because
        // createPoolExecutor reads poolSize, and a pool built with a size of 0 would throw.
        lock = new Object();
        mainHandler = getMainHandler();
        startTokenThread();
        startLogThread();
        cpuCount = Runtime.getRuntime().availableProcessors();
        poolSize = Math.min(cpuCount, 4);
        executor = createPoolExecutor();
    }
}
