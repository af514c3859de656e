/*
 * Creating or resuming an activity makes it the top, and creating one also pushes it on the stack.
 * Destroying an activity pops it from the stack and clears the top only if the top still points at
 * it.
 */
package runtime

import android.app.Activity
import android.app.Application
import android.os.Bundle
import activitystack.ActivityStack
import utility.ActivityTracker

/** Keeps ActivityTracker's top activity and the ActivityStack, and tells ActivityNotifier of each launch. */
class AhLaunchNotifyHandler : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityTracker.instance.set(activity)
        ActivityStack.instance.add(activity)
        ActivityNotifier.onLaunch(activity)
    }

    override fun onActivityResumed(activity: Activity) = ActivityTracker.instance.set(activity)

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.instance.remove(activity)
        // The identity check keeps a newer activity, resumed before this one is destroyed, from
        // losing its place as top.
        if (ActivityTracker.topActivity === activity) ActivityTracker.instance.set(null)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        val instance = AhLaunchNotifyHandler()
    }
}
