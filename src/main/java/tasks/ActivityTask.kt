package tasks

import android.app.Activity
import runtime.ActivityNotifier
import utility.ActivityTracker

/** Hands an activity that was already on top at start to the tracker and the launch notifier. */
class ActivityTask(
    private val tracker: ActivityTracker,
    private val activity: Activity,
    private val notifier: ActivityNotifier,
    private val kind: Int,
) : Runnable {
    override fun run() {
        tracker.set(activity)
        notifier.onLaunch(activity)
    }
}
