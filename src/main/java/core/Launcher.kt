package core

import android.app.Activity
import android.content.Intent
import flags.SdkState

/** Opens the launcher's next screen, passing on the extras the launcher got (deep links, notification taps). */
object Launcher {
    /** True once Uppetora has set the app up. */
    fun isReady(): Boolean = SdkState.isInited

    fun start(activity: Activity, target: Class<out Activity>, intent: Intent?) {
        val next = Intent(activity, target)
        intent?.extras?.let { next.putExtras(it) }
        next.data = intent?.data
        activity.startActivity(next)
    }
}
