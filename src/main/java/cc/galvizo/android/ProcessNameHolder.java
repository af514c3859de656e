/*
 * Finds the current process's name by matching its pid against the running-process list from
 * ActivityManagerHelper. The name is cached in a shared singleton, so the lookup stops running
 * once a match has been found.
 */
package cc.galvizo.android;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessNameHolder {
    public String processName;
    public final static ProcessNameHolder INSTANCE = new ProcessNameHolder();

    public static ProcessNameHolder getInstance() {
        return INSTANCE;
    }

    public String getProcessName(Context context) {
        try {
            ActivityManagerHelper activityManagerHelper = new ActivityManagerHelper(context);
            // The lookup runs only while nothing is cached; if no entry matches, the field stays
            // null and the next call tries again.
            if (processName == null) {
                int pid = android.os.Process.myPid();
                List<ActivityManager.RunningAppProcessInfo> mRunningAppProcessList = activityManagerHelper.getRunningProcesses();
                if (mRunningAppProcessList != null) {
                    for (ActivityManager.RunningAppProcessInfo proc : mRunningAppProcessList) {
                        // The loop does not stop at the first match, so the last matching entry is
                        // the one kept.
                        if (proc.pid == pid) {
                            String processName = proc.processName;
                            this.processName = processName;
                        }
                    }
                }
            }
            return processName;
        } catch (Exception ignored) {
            // On any exception the cached value is returned, which may still be null.
            return processName;
        }
    }

}
