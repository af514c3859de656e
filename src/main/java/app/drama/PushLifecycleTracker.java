/*
 * Counts started activities in a shared SessionCounter. Each time the app passes between having no
 * started activity and having at least one, it posts an active-log request. Only onActivityStarted
 * and onActivityStopped have behaviour; the other callbacks are empty. The sessionEnded flag makes
 * each transition post once: a start posts only while the counter is marked ended, and a stop
 * posts only while it is not.
 */
package app.drama;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import okhttp3.MediaType;

/**
 * Activity生命周期回调：统计前后台会话 (the JOWO SDK's session tracker: the first started activity and the last stopped
 * one each post the user's active log). JOWOSdk.init registers it.
 */
public final class PushLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final int mode;
    /**
     * Holds the SessionCounter given to the constructor, typed as Object. Both counting callbacks
     * cast it back, so any other value stored here fails with ClassCastException.
     */
    public Object state;

    public PushLifecycleTracker(SessionCounter sessionCounter) {
        this.mode = 0;
        this.state = sessionCounter;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        SessionCounter sessionCounter = (SessionCounter) this.state;
        // Example from a fresh counter (0, ended): the first start makes it 1, clears the flag and
        // posts. A second activity then makes it 2 and posts nothing.
        sessionCounter.activityCount++;
        if (sessionCounter.activityCount == 1 && sessionCounter.sessionEnded) {
            sessionCounter.sessionEnded = false;
            postActiveLog();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        SessionCounter sessionCounter = (SessionCounter) this.state;
        sessionCounter.activityCount--;
        // Using <= 0 means a count driven below zero by extra stops still ends the session. The
        // flag keeps any further stops from posting again.
        if (sessionCounter.activityCount <= 0 && !sessionCounter.sessionEnded) {
            sessionCounter.sessionEnded = true;
            postActiveLog();
        }
    }

    /** Posts the user's active log to the JOWO service; its answer is not read. */
    private static void postActiveLog() {
        // Both lines only run getInstance on the two singletons and discard the results.
        SdkManager.getInstance().getClass();
        Logger2.getInstance2().getClass();
        // The target is the string from Logger2.getCachedKey() followed by the log path.
        String path = Logger2.getCachedKey() + "SdkUserLogs/saveUserActiveLogs";
        MediaType jsonType = MediaType.get("application/json; charset=utf-8");
        // The post carries an empty body under a JSON media type.
        String content = "";
        TextRequest request = new TextRequest(path, content, jsonType);
        HttpRequestExecutor executor = new HttpRequestExecutor(request);
        IgnoreCallback callback = new IgnoreCallback(2);
        executor.execute(callback);
    }

    private final void ignoreCreateA(final Activity activity, Bundle savedInstanceState) {}

    private final void ignoreCreateB(final Activity activity) {}

    private final void ignoreDestroyA(final Activity activity) {
    }

    private final void ignoreCreateC(final Activity activity, Bundle savedInstanceState) {}

    private final void ignoreCreateD(final Activity activity, Bundle savedInstanceState) {
    }

    private final void ignorePauseA(final Activity activity) {
    }

    private final void ignorePauseB(final Activity activity) {
    }

    private final void ignoreResumeA(final Activity activity) {}

    private final void ignoreStopA(final Activity activity) {}

    private final void ignoreStartA(final Activity activity) {}

    private final void ignoreCreateE(final Activity activity, Bundle savedInstanceState) {}

    private final void ignoreDestroyB(final Activity activity) {
    }

}
