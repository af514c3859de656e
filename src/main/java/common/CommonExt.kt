package common

import android.view.View
import app.analytics2.EventLogger
import app.core.AppUtils

/** View and event helpers of the player screen. */
object CommonExt {
    fun show(view: View) = AppUtils.show(view)

    fun hide(view: View) = AppUtils.hide(view)

    // Logs a player event with the episode it happened on
    fun report(event: String, scene: Any?, episode: Int, config: Any?) {
        EventLogger.logEvent(event, "episode" to episode.toString())
    }
}
