// Stands in for the GalviZo ad SDK's lifecycle monitor (not in the repo): the repo's ActivityForegroundMonitor
// fed by ActivityLifecycleTracker while it has listeners.
package cc.galvizo.android;

import android.content.Context;

public class LifecycleMonitor {
    static final LifecycleMonitor INSTANCE = new LifecycleMonitor();
    public final ActivityForegroundMonitor monitor = new ActivityForegroundMonitor();

    public static LifecycleMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, AppStateListener listener) {
        if (monitor.hasNoListeners()) {
            ActivityLifecycleTracker.getInstance().addListener(context, monitor);
        }
        monitor.addListener(listener);
    }

    public synchronized void unregister(Context context, AppStateListener listener) {
        monitor.removeListener(listener);
        if (monitor.hasNoListeners()) {
            ActivityLifecycleTracker.getInstance().removeListener(context, monitor);
        }
    }
}
