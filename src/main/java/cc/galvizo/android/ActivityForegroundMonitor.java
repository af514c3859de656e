/*
 * Counts the activities that are started but not yet stopped, to tell when the app enters and
 * leaves the foreground, and passes every lifecycle callback on to the registered listeners.
 * onActivityStarted raises the count and calls onForeground when it first reaches one.
 * onActivityStopped lowers it and calls onBackground when it hits zero, and hasForegrounded keeps
 * each transition from being reported twice. When the count is below one at a stop, it is rebuilt
 * from the running task's top activity. Listeners live in a CopyOnWriteArrayList, so each
 * notification loop walks a snapshot and is unaffected by listeners added or removed during it.
 */
package cc.galvizo.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityForegroundMonitor implements ActivityCallbacks {
    /**
     * Started-but-not-stopped activities; reset to zero on start if negative, and rebuilt on stop
     * when below one.
     */
    public int activityCount = 0;
    /**
     * True from the foreground report until the matching background report.
     */
    public boolean hasForegrounded = false;
    /**
     * Class name of the most recently started activity, or of the task's top activity after a
     * rebuild; compared on stop to spot a second live activity.
     */
    public String lastActivityName = "";
    public final CopyOnWriteArrayList<AppStateListener> listeners = new CopyOnWriteArrayList<>();

    public final String getActivityName(Activity activity) {
        return activity != null ? activity.getClass().getName() : "";
    }

    public boolean hasNoListeners() {
        return this.listeners.isEmpty();
    }

    /**
     * True only when both names are known and differ, so an empty top name or a null activity
     * counts as the same activity. Example: top "a.Main" and activity a.Detail gives true.
     */
    public final boolean isDifferentActivity(Activity activity, String topActivityName) {
        return (TextUtils.isEmpty(topActivityName) || activity == null || TextUtils.equals(topActivityName, getActivityName(activity))) ? false : true;
    }

    public boolean addListener(AppStateListener listener) {
        return this.listeners.add(listener);
    }

    /**
     * Asks for at most one running task and returns its top activity's class name; a missing task
     * or component, or any thrown error, yields "", which isDifferentActivity treats as no
     * difference.
     */
    public final String getTopActivityName(Activity context) {
        try {
            ActivityManagerHelper helper = new ActivityManagerHelper(context);
            List<ActivityManager.RunningTaskInfo> tasks = helper.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                ActivityManager.RunningTaskInfo topTask = tasks.get(0);
                ComponentName componentName = topTask.topActivity;
                if (componentName != null) {
                    return componentName.getClassName();
                }
                return "";
            }
            return "";
        } catch (Throwable e) {
            Logger.d(e);
            return "";
        }
    }

    public boolean removeListener(AppStateListener listener) {
        return this.listeners.remove(listener);
    }

    public final void notifyBackground(Activity context) {
        Iterator<AppStateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            AppStateListener listener = it.next();
            listener.onBackground(context);
        }
    }

    public final void notifyForeground(Activity context) {
        Iterator<AppStateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            AppStateListener listener = it.next();
            listener.onForeground(context);
        }
    }

    @Override // cc.galvizo.android.ActivityCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Iterator<AppStateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            AppStateListener listener = it.next();
            listener.onCreate(activity);
        }
    }

    @Override // cc.galvizo.android.ActivityCallbacks
    public void onActivityDestroyed(Activity activity) {
        Iterator<AppStateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            AppStateListener listener = it.next();
            listener.onDestroy(activity);
        }
    }

    @Override // cc.galvizo.android.ActivityCallbacks
    public void onActivityPaused(Activity activity) {
        Iterator<AppStateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            AppStateListener listener = it.next();
            listener.onPause(activity);
        }
    }

    @Override // cc.galvizo.android.ActivityCallbacks
    public void onActivityResumed(Activity activity) {
        Iterator<AppStateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            AppStateListener listener = it.next();
            listener.onResume(activity);
        }
    }

    @Override // cc.galvizo.android.ActivityCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // cc.galvizo.android.ActivityCallbacks
    public void onActivityStarted(Activity activity) {
        if (this.activityCount < 0) {
            this.activityCount = 0;
        }
        this.activityCount++;
        this.lastActivityName = getActivityName(activity);
        int i = this.activityCount;
        // Only the step from zero to one reports foreground; going from 1 to 2 does not.
        if (i == 1 && !this.hasForegrounded) {
            notifyForeground(activity);
        }
        // Set after the check, so later starts cannot report foreground again until a background
        // report clears it.
        this.hasForegrounded = true;
        Iterator<AppStateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            AppStateListener listener = it.next();
            listener.onStart(activity);
        }
    }

    @Override // cc.galvizo.android.ActivityCallbacks
    public void onActivityStopped(Activity activity) {
        int i = this.activityCount;
        // The count may be out of step with the real state; re-derive it from the task's top activity
        if (i < 1) {
            this.lastActivityName = getTopActivityName(activity);
            // If another activity is on top, one is assumed still visible: setting 2 lets the
            // decrement leave 1 with no background report, while setting 1 drops to 0 and reports
            // background.
            this.activityCount = isDifferentActivity(activity, this.lastActivityName) ? 2 : 1;
            this.hasForegrounded = true;
        } else if (i == 1 && isDifferentActivity(activity, this.lastActivityName)) {
            this.activityCount = 2;
        }
        this.activityCount--;
        // Clearing the flag here lets the next start from zero report foreground again.
        if (this.activityCount == 0 && this.hasForegrounded) {
            this.hasForegrounded = false;
            notifyBackground(activity);
        }
        Iterator<AppStateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            AppStateListener listener = it.next();
            listener.onStop(activity);
        }
    }
}
