/*
 * Activity lifecycle callbacks that do one of two jobs, chosen by mode. In mode 1, each create,
 * start, resume, pause, stop and destroy is written into a LifecycleRecorder held in state. The
 * recorder keeps parallel lists of live and destroyed activities, a count of resumed ones, and
 * static flags that classify how the app came to the foreground. In mode 2, state is a deque of
 * seen message ids, and the intent of each created activity is checked for a notification open,
 * which is reported to analytics once per id. Mode 0 does nothing. The constructor leaves state
 * null outside mode 2, so mode 1 needs a LifecycleRecorder placed in state before any callback
 * runs.
 */
package app.drama;

import analytics.AnalyticsTracker;
import analytics.AnalyticsTrackerImpl;
import app.AppContainer;
import connector.OriginFilter;
import model.MediaType;
import model.MediaTypeParser;
import monitor.LifecycleRecorder;
import net.ViewDispatcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.regex.Pattern;

/**
 * Activity生命周期回调：mode为1时记录页面生命周期，为2时处理通知打开事件
 * (library internals the shrinker merged into PushLifecycleTracker: an APM lifecycle recorder and Firebase Messaging's
 * FcmLifecycleCallbacks)
 */
public final class FcmLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Read by every callback: 1 records the lifecycle, 2 handles notification opens, 0 does
     * nothing. Any other value reaches only the notification branch of onActivityCreated.
     */
    public final int mode;
    /**
     * A LifecycleRecorder in mode 1, or the ArrayDeque of handled message ids in mode 2.
     */
    public Object state;

    public FcmLifecycleCallbacks(int mode) {
        this.mode = mode;
        switch (mode) {
            case 2:
                // 10 is only the initial capacity; the deque grows with each new id.
                this.state = new ArrayDeque<>(10);
                break;
            default:
                break;
        }
    }

    /**
     * Takes the id from google.message_id, or from message_id when that key is absent. It then
     * takes the analytics bundle from gcm.n.analytics_data. A RuntimeException while reading the
     * extras leaves analytics null, so nothing is logged for that intent.
     */
    public void handleNotificationIntent(Intent intent) {
        Bundle analytics = null;
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String messageId = extras.getString("google.message_id");
                if (messageId == null) {
                    messageId = extras.getString("message_id");
                }
                // An intent with no id, or an empty one, skips the duplicate check and is handled
                // every time it arrives.
                if (!TextUtils.isEmpty(messageId)) {
                    // 同一条消息只处理一次
                    ArrayDeque deque = (ArrayDeque) this.state;
                    if (deque.contains(messageId)) {
                        return;
                    }
                    deque.add(messageId);
                }
                analytics = extras.getBundle("gcm.n.analytics_data");
            }
        } catch (RuntimeException e) {
        }
        // Logging happens only when the analytics bundle exists and its google.c.a.e is "1".
        // Inside, google.c.a.tc equal to "1" adds the campaign step. The bundle is passed to
        // ViewDispatcher.logAnalyticsEvent with _no in both cases.
        if (analytics == null ? false : "1".equals(analytics.getString("google.c.a.e"))) {
            if (analytics != null) {
                if ("1".equals(analytics.getString("google.c.a.tc"))) {
                    // The tracker comes from the app container. When it is null, the campaign step
                    // is skipped but the _no call below still runs.
                    AnalyticsTracker analyticsConnector = (AnalyticsTracker) AppContainer.getInstance().get(AnalyticsTracker.class);
                    Log.isLoggable("FirebaseMessaging", 3);
                    if (analyticsConnector != null) {
                        String campaignId = analytics.getString("google.c.a.c_id");
                        AnalyticsTrackerImpl impl = (AnalyticsTrackerImpl) analyticsConnector;
                        // The _ln user property is set only while fcm is absent from
                        // OriginFilter.blockedOrigins. The _cmp event with source, medium and
                        // campaign is logged either way.
                        if (!OriginFilter.blockedOrigins.contains("fcm")) {
                            impl.measurement.setUserProperty("fcm", "_ln", campaignId);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("source", "Firebase");
                        bundle.putString("medium", "notification");
                        bundle.putString("campaign", campaignId);
                        impl.logEvent("fcm", "_cmp", bundle);
                    }
                } else {
                    Log.isLoggable("FirebaseMessaging", 3);
                }
            }
            ViewDispatcher.logAnalyticsEvent(analytics, "_no");
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intent intent;
        switch (this.mode) {
            case 1:
                // Records the created activity and its time in the parallel activityNames and
                // createTimes lists. It also sets the static flags that onActivityResumed reads:
                // hasSavedState is true for a re-creation with a bundle, and justCreated is true.
                String screenName = activity.getClass().getName();
                LifecycleRecorder collector = (LifecycleRecorder) this.state;
                collector.createdActivity = screenName;
                collector.createdTime = System.currentTimeMillis();
                LifecycleRecorder.hasSavedState = bundle != null;
                LifecycleRecorder.justCreated = true;
                collector.activityNames.add(collector.createdActivity);
                collector.createTimes.add(Long.valueOf(collector.createdTime));
                LifecycleRecorder.record(collector, collector.createdActivity, collector.createdTime, "onCreate");
                return;
            case 0:
                return;
            default:
                intent = activity.getIntent();
                if (intent != null) {
                    // On API 25 and lower, the intent goes into a runnable posted to the main
                    // looper, so it is handled on a later turn. Above 25 it is handled during
                    // onActivityCreated.
                    if (Build.VERSION.SDK_INT <= 25) {
                        new Handler(Looper.getMainLooper()).post(new androidx.room.PPOPO_2(19, this, intent));
                        return;
                    } else {
                        handleNotificationIntent(intent);
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        switch (this.mode) {
            case 1:
                String screenName = activity.getClass().getName();
                LifecycleRecorder collector = (LifecycleRecorder) this.state;
                // The same index is removed from both lists to keep them aligned. With two live
                // instances of one class, the earliest entry goes. An activity never recorded
                // (index -1) removes nothing, but its destruction is still appended.
                int index = collector.activityNames.indexOf(screenName);
                if (index >= 0 && index < collector.activityNames.size()) {
                    collector.activityNames.remove(index);
                    collector.createTimes.remove(index);
                }
                collector.destroyedNames.add(screenName);
                long timestamp = System.currentTimeMillis();
                collector.destroyTimes.add(Long.valueOf(timestamp));
                LifecycleRecorder.record(collector, screenName, timestamp, "onDestroy");
                return;
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        switch (this.mode) {
            case 1:
                String screenName = activity.getClass().getName();
                LifecycleRecorder collector = (LifecycleRecorder) this.state;
                collector.pausedActivity = screenName;
                collector.pausedTime = System.currentTimeMillis();
                // resumedCount counts activities between resume and pause. At 0 the app counts as
                // backgrounded: inForeground is cleared, justCreated is reset and the uptime is
                // noted. A count that drops below 0, from a pause with no recorded resume, is set
                // back to 0 with the same effect.
                collector.resumedCount--;
                if (collector.resumedCount == 0) {
                    collector.inForeground = false;
                    LifecycleRecorder.justCreated = false;
                    collector.backgroundUptime = SystemClock.uptimeMillis();
                } else if (collector.resumedCount < 0) {
                    collector.resumedCount = 0;
                    collector.inForeground = false;
                    LifecycleRecorder.justCreated = false;
                    collector.backgroundUptime = SystemClock.uptimeMillis();
                }
                LifecycleRecorder.record(collector, collector.pausedActivity, collector.pausedTime, "onPause");
                return;
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        switch (this.mode) {
            case 1:
                String screenName = activity.getClass().getName();
                LifecycleRecorder collector = (LifecycleRecorder) this.state;
                collector.resumedActivity = screenName;
                collector.resumedTime = System.currentTimeMillis();
                // Start type is decided only when coming back from the background. The first
                // resume ever sets 1. A return to the activity that was last paused sets 4 if it
                // was just created without saved state, or 3 if it was not just created. Example:
                // leave from one screen and come back to it without re-creation; the pause cleared
                // justCreated, so the type is 3.
                collector.resumedCount++;
                if (!collector.inForeground) {
                    if (LifecycleRecorder.firstLaunch) {
                        LifecycleRecorder.firstLaunch = false;
                        LifecycleRecorder.startType = 1;
                        LifecycleRecorder.startTime = collector.resumedTime;
                    }
                    if (collector.resumedActivity.equals(collector.pausedActivity)) {
                        if (LifecycleRecorder.justCreated && !LifecycleRecorder.hasSavedState) {
                            LifecycleRecorder.startType = 4;
                            LifecycleRecorder.startTime = collector.resumedTime;
                        } else if (!LifecycleRecorder.justCreated) {
                            LifecycleRecorder.startType = 3;
                            LifecycleRecorder.startTime = collector.resumedTime;
                        }
                    }
                }
                // Set after the classification, so resumes while already in the foreground skip
                // it.
                collector.inForeground = true;
                LifecycleRecorder.record(collector, collector.resumedActivity, collector.resumedTime, "onResume");
                return;
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        switch (this.mode) {
            case 1:
                String screenName = activity.getClass().getName();
                LifecycleRecorder collector = (LifecycleRecorder) this.state;
                // Start and stop only note the latest activity and its time; they change no count
                // or flag.
                collector.startedActivity = screenName;
                collector.startedTime = System.currentTimeMillis();
                LifecycleRecorder.record(collector, collector.startedActivity, collector.startedTime, "onStart");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        switch (this.mode) {
            case 1:
                String screenName = activity.getClass().getName();
                LifecycleRecorder collector = (LifecycleRecorder) this.state;
                collector.stoppedActivity = screenName;
                collector.stoppedTime = System.currentTimeMillis();
                LifecycleRecorder.record(collector, collector.stoppedActivity, collector.stoppedTime, "onStop");
                return;
            default:
                return;
        }
    }
}
