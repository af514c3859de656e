/*
 * Wraps the ActivityManager obtained through ContextHelper and passes through queries for running
 * app processes and running tasks.
 */
package cc.galvizo.android;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ActivityManagerHelper {
    public final ActivityManager activityManager;

    public ActivityManagerHelper(Context context) {
        activityManager = new ContextHelper(context).getActivityManager();
    }

    public List getRunningProcesses() {
        return activityManager.getRunningAppProcesses();
    }

    /**
     * i is passed straight through as the maximum number of tasks to return.
     */
    public List getRunningTasks(int i) {
        return activityManager.getRunningTasks(i);
    }
}
