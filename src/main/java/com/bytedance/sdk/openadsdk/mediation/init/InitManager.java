/*
 * Static entry point that lazily creates one DefaultInitializer and routes prepare, event
 * submission and one-time setup to it. Creation uses double-checked locking on the volatile
 * instance field. initOnce has its own started flag and reads the event cache sizes from
 * SdkInitManager before calling init.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

import android.util.Pair;

import com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager;
import com.bytedance.sdk.openadsdk.mediation.stats.event.LogEvent;

import java.util.concurrent.atomic.AtomicBoolean;

public class InitManager {

    private static final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Volatile so that the double-checked locking in createInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile Initializer instance;

    public static void prepare() {
        if (instance == null) {
            createInstance();
        }
        instance.prepare();
    }

    public static void createInstance() {
        if (instance == null) {
            synchronized (InitManager.class) {
                if (instance == null) {
                    instance = new DefaultInitializer();
                }
            }
        }
    }

    public static void requestAd(LogEvent request) {
        if (instance == null) {
            createInstance();
        }
        instance.loadAd(request);
    }

    public static void initOnce() {
        if (!started.compareAndSet(false, true)) {
            return;
        }
        Pair<Integer, Integer> cacheConfig = SdkInitManager.getInstance().getEventCacheConfig();

        if (instance == null) {
            createInstance();
        }
        // The pair's first element is passed as the batch send count and the second as the max
        // cache count.
        instance.init(cacheConfig.first, cacheConfig.second);
    }
}
