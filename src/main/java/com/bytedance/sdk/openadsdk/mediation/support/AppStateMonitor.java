/*
 * Turns activity start and stop callbacks into app foreground and background events by counting
 * started activities. The start that lifts the count from zero calls onForeground, and the stop
 * that brings it back to zero calls onBackground. Activities started before register are not
 * counted.
 */
package com.bytedance.sdk.openadsdk.mediation.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tells foreground/background of the app from its started activities. */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    public interface Listener {
        void onForeground();

        void onBackground();
    }

    private Listener listener;
    /**
     * Activities started and not yet stopped. For example: A starts (1, foreground), B starts (2),
     * A stops (1), B stops (0, background).
     */
    private int started;

    public void register(Application application, Listener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
        // The count is kept, so a later register continues from it.
        listener = null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count, so only the step from 0 to 1 reports.
        if (started++ == 0 && listener != null) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 guard stops an activity started before register from driving the count
        // below zero.
        if (started > 0 && --started == 0 && listener != null) {
            listener.onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
