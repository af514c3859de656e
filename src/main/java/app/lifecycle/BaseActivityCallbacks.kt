/*
 * Reduces the lifecycle callbacks to one hook. Subclasses implement handleActivity, which runs on
 * every resume, so it fires again each time an activity comes back to the foreground, not only
 * once after it is created.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Activity callbacks that hand each resumed activity to [handleActivity]. */
abstract class BaseActivityCallbacks : Application.ActivityLifecycleCallbacks {
    abstract fun handleActivity(activity: Activity)

    override fun onActivityResumed(activity: Activity) = handleActivity(activity)
    /**
     * Every other lifecycle event is ignored.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
