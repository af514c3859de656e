package com.bytedance.sdk.openadsdk.mediation.task;

import android.os.Handler;
import android.os.Looper;

/** Delayed jobs of the mediation core on the main looper. */
public class TaskScheduler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void schedule(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    public static void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }
}
