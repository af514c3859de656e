/*
 * Android threading and display helpers: a lazily started background HandlerThread with its
 * Handler, a lazily created main-looper Handler, a main-thread check and a dp-to-pixel conversion,
 * with runOnUiThread built on the last two.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;

import java.util.concurrent.ExecutorService;

public class PAGMUtils {

    private static volatile HandlerThread childThread;
    private static volatile Handler childHandler;
    private static Handler uiHandler;
    private final static Object lock = new Object();

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 16 dp at
     * density 2.75 gives 44.0 + 0.5 = 44.5, truncated to 44.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Double-checked locking on the volatile fields creates the thread and handler once, and again
     * whenever the thread has died; the second branch only supplies a handler for a live thread
     * that has none.
     */
    public static Handler getChildHandler() {
        if (childThread == null || !childThread.isAlive()) {
            synchronized (PAGMUtils.class) {
                if (childThread == null || !childThread.isAlive()) {
                    childThread = new HandlerThread("csj_init_mtg", Process.THREAD_PRIORITY_BACKGROUND);
                    childThread.start();
                    childHandler = new Handler(childThread.getLooper());
                }
            }
        } else if (childHandler == null) {
            synchronized (PAGMUtils.class) {
                if (childHandler == null) {
                    childHandler = new Handler(childThread.getLooper());
                }
            }
        }
        return childHandler;
    }


    public static ExecutorService getThreadExecutor() {
        return ThreadManager.getExecutor();
    }


    /**
     * Every call takes the lock, and the handler is created on the first call only.
     */
    public static Handler getUiThreadHandler() {
        synchronized (lock) {
            if (uiHandler == null) {
                uiHandler = new Handler(Looper.getMainLooper());
            }
            return uiHandler;
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * On the main thread the runnable finishes before this returns; from any other thread it is
     * queued on the main looper and runs later.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            getUiThreadHandler().post(runnable);
        }
    }
}
