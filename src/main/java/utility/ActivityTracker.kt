package utility

import android.app.Activity
import java.lang.ref.WeakReference

/** The activity on top (the last one resumed and not yet destroyed), kept by runtime.AhLaunchNotifyHandler. */
class ActivityTracker {
    private var top: WeakReference<Activity>? = null

    fun set(activity: Activity?) {
        top = activity?.let { WeakReference(it) }
    }

    fun get(): Activity? = top?.get()

    companion object {
        val instance = ActivityTracker()
        val topActivity: Activity? get() = instance.get()
    }
}
