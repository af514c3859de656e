package popups

import android.app.Activity

/** Dialogs waiting to be shown and the activity that shows them. */
object PendingDialogs {
    var owner: Activity? = null
        private set

    val dialogs = ArrayList<Any>()

    @JvmStatic
    fun setOwner(activity: Activity?) {
        owner = activity
    }

    @JvmStatic
    fun clear() = dialogs.clear()
}
