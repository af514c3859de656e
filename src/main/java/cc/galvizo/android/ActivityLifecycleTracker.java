/*
 * Fans out the application's activity lifecycle events to a list of listeners, and stays
 * registered with the Application only while it has listeners. getInstance lazily creates a shared
 * instance by double-checked locking, although the public constructor also allows separate
 * instances. addListener registers the tracker on first use and then appends the listener, while
 * removeListener unregisters once the list is empty. The framework calls the lifecycle methods,
 * and each one loops over the copy-on-write list, so listeners added or removed during a dispatch
 * do not change that pass.
 */
package cc.galvizo.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile ActivityLifecycleTracker instance = null;
    /**
     * Copy-on-write: each dispatch loop iterates a snapshot, so adding or removing listeners from
     * inside a callback does not throw ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<ActivityCallbacks> listeners;
    /**
     * Checked by addListener, so registration is attempted only while this is false.
     */
    public volatile boolean registered = false;

    public static ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleTracker();
                }
            }
        }
        return instance;
    }

    public ActivityLifecycleTracker() {
        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Registration goes through the application context because only an Application accepts
     * lifecycle callbacks; a null context, a non-Application context or any thrown error yields
     * false.
     */
    public final boolean registerCallbacks(Context context) {
        if (context == null) {
            return false;
        }
        try {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                ((Application) appContext).registerActivityLifecycleCallbacks(this);
                return true;
            }
        } catch (Throwable e) {
            Logger.logThrowable(e);
        }
        return false;
    }

    /**
     * A listener is added only after registration succeeds. Duplicates are kept, so adding the
     * same listener twice delivers each event to it twice.
     */
    public boolean addListener(Context context, ActivityCallbacks listener) {
        if (context == null || listener == null) {
            return false;
        }
        if (!registered) {
            registered = registerCallbacks(context);
        }
        if (!registered) {
            return false;
        }
        return listeners.add(listener);
    }

    public void removeListener(Context context, ActivityCallbacks listener) {
        // remove drops only the first matching entry, so a listener added twice stays subscribed
        // once.
        listeners.remove(listener);
        // Stop receiving lifecycle events once nobody is listening
        if (listeners.isEmpty()) {
            // If unregistering fails, for example with a null context, registered stays true and
            // addListener will not try to register again.
            registered = !unregisterCallbacks(context);
        }
    }

    public final boolean unregisterCallbacks(Context context) {
        if (context == null) {
            return false;
        }
        try {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                ((Application) appContext).unregisterActivityLifecycleCallbacks(this);
                return true;
            }
        } catch (Throwable e) {
            Logger.logThrowable(e);
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Null entries are skipped, and every callback below repeats this same loop.
        for (ActivityCallbacks listener : listeners) {
            if (listener != null) {
                listener.onActivityCreated(activity, bundle);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityCallbacks listener : listeners) {
            if (listener != null) {
                listener.onActivityDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityCallbacks listener : listeners) {
            if (listener != null) {
                listener.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityCallbacks listener : listeners) {
            if (listener != null) {
                listener.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        for (ActivityCallbacks listener : listeners) {
            if (listener != null) {
                listener.onActivitySaveInstanceState(activity, bundle);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityCallbacks listener : listeners) {
            if (listener != null) {
                listener.onActivityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityCallbacks listener : listeners) {
            if (listener != null) {
                listener.onActivityStopped(activity);
            }
        }
    }
}
