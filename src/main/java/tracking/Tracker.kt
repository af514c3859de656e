package tracking

import android.app.Application
import app.attribution.AttributionUtils
import referrer.ReferrerListener
import java.util.UUID

/** The session of this run, the launch count and the attribution start (Uppetora sets these up). */
object Tracker {
    const val launchCountKey = "launch_count"
    var session: String = ""
    var launchCount = 0
    var startTime = 0L
    var devKey: String = ""
    var listener: ReferrerListener? = null

    fun newSession(): String = UUID.randomUUID().toString()

    /** Starts attribution (AppsFlyer) with the app's key; the install referrer reaches the listener. */
    fun init(application: Application, key: String, listener: ReferrerListener) {
        devKey = key
        this.listener = listener
        AttributionUtils.initAppsFlyer(application, key) {}
    }
}
