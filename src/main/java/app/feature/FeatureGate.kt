package app.feature

import android.content.Context
import prefs.PrefsProvider

/** Gates that keep device-heavy work off. */
object FeatureGate {
    /** A device that reports no screen width is gated off. */
    @JvmStatic
    fun isBlocked(screenWidth: Int, key: String): Boolean = screenWidth <= 0

    /** A feature switched on by its flag (key) in the app's preferences; off by default. */
    @JvmStatic
    fun isEnabled(context: Context, key: String): Boolean = PrefsProvider.get(false, key) as Boolean
}
