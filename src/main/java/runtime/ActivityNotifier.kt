package runtime

import android.app.Activity
import app.holder.EmptyRegistry

/** Told of each activity launch: keeps the last launched screen's name and records it. */
object ActivityNotifier {
    @Volatile
    var lastLaunched: String? = null

    fun onLaunch(activity: Activity) {
        lastLaunched = activity.javaClass.name
        EmptyRegistry.track(activity.javaClass.simpleName)
    }
}
