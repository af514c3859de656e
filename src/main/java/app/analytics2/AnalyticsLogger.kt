/*
 * Sends named events with string parameters to Firebase Analytics; every entry point funnels into
 * logEvent, and the one-argument ones send an event with no parameters.
 */
package app.analytics2

import android.os.Bundle
import android.util.Log
import app.core.AppUtils
import com.google.firebase.analytics.FirebaseAnalytics

// The event logger most screens call; each caller's member name is kept. Events go to Firebase Analytics.
object AnalyticsLogger {
    /**
     * Writes only to Logcat under the AnalyticsLogger tag; nothing logged through it reaches
     * Firebase.
     */
    val logger = Logger()

    class Logger {
        fun log(message: String) {
            Log.d("AnalyticsLogger", message)
        }
    }

    fun logEvent(eventName: String, vararg params: Pair<String, String>) {
        val bundle = Bundle()
        // A repeated key keeps its last value, since putString overwrites.
        for ((key, value) in params) {
            bundle.putString(key, value)
        }
        // Reads the application from AppUtils, so logging before AppUtils.init throws.
        FirebaseAnalytics.getInstance(AppUtils.getApplication()).logEvent(eventName, bundle)
    }

    fun log(eventName: String, vararg params: Pair<String, String>) = logEvent(eventName, *params)

    fun logParams(eventName: String, vararg params: Pair<String, String>) = logEvent(eventName, *params)

    fun track(eventName: String, vararg params: Pair<String, String>) = logEvent(eventName, *params)

    fun trackEvent(eventName: String, vararg params: Pair<String, String>) = logEvent(eventName, *params)

    fun logClick(eventName: String) = logEvent(eventName)

    fun logStartup(eventName: String) = logEvent(eventName)

    fun logStartupDone(eventName: String) = logEvent(eventName)
}
