package activitystack

import android.app.Activity

/** The app's live activities, oldest first (kept by runtime.AhLaunchNotifyHandler). */
class ActivityStack {
    private val live = ArrayList<Activity>()

    fun add(activity: Activity) {
        live.add(activity)
    }

    fun remove(activity: Activity) {
        live.remove(activity)
    }

    fun activities(): List<Activity> = ArrayList(live)

    companion object {
        val instance = ActivityStack()
    }
}
