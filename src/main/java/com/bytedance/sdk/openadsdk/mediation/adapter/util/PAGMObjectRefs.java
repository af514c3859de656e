/*
 * Holds ads in a static concurrent map, each paired with a timer task, so they stay reachable for
 * a bounded time. add stores an ad and schedules its task through TaskScheduler; when the task
 * fires it calls remove, which callers may also call earlier to drop the entry and cancel the
 * task.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.util;

import com.bytedance.sdk.openadsdk.mediation.task.TaskScheduler;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.config.ConfigManager;
import com.bytedance.sdk.openadsdk.mediation.config.SdkConfigInfo;

import java.util.concurrent.ConcurrentHashMap;

public class PAGMObjectRefs {

    /**
     * Shared by all ads; starts at 20 000 ms and is replaced from the config's id() on each add,
     * while tasks already scheduled keep the delay they were given.
     */
    private static long timeoutMillis = 20 * 1000;
    private static final ConcurrentHashMap<PAGMBaseAd, ObjectTimingTask> tasks = new ConcurrentHashMap<>();

    // Values that do not fit in an int are ignored.
    private static void setTimeoutMillis(long timeout) {
        if (timeout >= Integer.MAX_VALUE) {
            return;
        }
        timeoutMillis = timeout;
    }

    public static void add(PAGMBaseAd ad) {
        // An ad already in the map is skipped, so adding it again does not restart its timer.
        if (ad != null && !tasks.containsKey(ad)) {
            ObjectTimingTask objectTimingTask = new ObjectTimingTask(ad);
            tasks.put(ad, objectTimingTask);

            SdkConfigInfo sdkConfigInfo = ConfigManager.getInstance().getSdkConfig();
            if (sdkConfigInfo != null) {
                setTimeoutMillis(sdkConfigInfo.id());
            }
            // A delay of zero or less schedules nothing, so the ad stays held until remove is
            // called.
            if (timeoutMillis > 0) {
                TaskScheduler.schedule(objectTimingTask, timeoutMillis);
            }
        }
    }

    public static void remove(PAGMBaseAd ad) {
        if (ad != null) {
            ObjectTimingTask objectTimingTask = tasks.remove(ad);
            if (objectTimingTask != null) {
                TaskScheduler.cancel(objectTimingTask);
            }
        }
    }

    // Drops the reference to the ad once the timeout has passed.
    public static class ObjectTimingTask implements Runnable {

        private final PAGMBaseAd ad;

        public ObjectTimingTask(PAGMBaseAd ad) {
            this.ad = ad;
        }

        @Override
        public void run() {
            remove(ad);
        }
    }
}
