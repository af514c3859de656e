/*
 * A ThreadPoolExecutor whose execute does not let a submission failure escape to the caller; a
 * failed submit falls back to running the task elsewhere. The constructor passes its arguments
 * straight to ThreadPoolExecutor.
 */
package com.bytedance.sdk.openadsdk.mediation.gb.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SafeThreadPoolExecutor extends ThreadPoolExecutor {
    public SafeThreadPoolExecutor(int i2, int i3, long j2, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory, RejectedExecutionHandler rejectedExecutionHandler) {
        super(i2, i3, j2, timeUnit, blockingQueue, threadFactory, rejectedExecutionHandler);
    }

    /**
     * Any throwable from the task itself or from posting is swallowed. On the Android main thread
     * the task is queued on ThreadManager's log HandlerThread instead of being run, and it is
     * dropped if no log handler is returned.
     */
    private void fallbackRun(Runnable runnable, Throwable th) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Handler logHandler = ThreadManager.getLogHandler();
                if (logHandler != null) {
                    logHandler.post(runnable);
                    return;
                }
                return;
            }
            runnable.run();
        } catch (Throwable th2) {
        }
    }

    @Override
    public void execute(Runnable runnable) {
        // With the discard policies that ThreadManager passes, a rejected task is dropped silently
        // and no exception reaches this catch.
        try {
            // 捕获执行时异常，防止直接Crash。
            super.execute(runnable);
        } catch (Throwable th) {
            // 提交失败时：主线程上转交log线程执行，其他线程直接执行
            fallbackRun(runnable, th);
        }
    }
}
