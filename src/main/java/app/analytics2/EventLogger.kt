/*
 * Central entry point for analytics events. logEvent copies the parameters into a Bundle for
 * Firebase and adds the event to EventTracker. It also starts a background IO job when none is
 * running. logBundleToFirebase reports only two matched event names, and only from non-debuggable
 * builds. logEventWithDefaults adds a start-page parameter, logEventAsync routes logEvent through
 * ApiUtils.execute, and trackPage saves a non-empty page name before logging.
 */
package app.analytics2

import android.os.Bundle
import v.BaseApplication
import app.core.AppUtils as AppHolder
import app.text.Strings
import com.google.firebase.analytics.FirebaseAnalytics as AnalyticsClient
import w1.ApiUtils
import app.core.AppUtils
import storage.Prefs as Preferences
import codec.PropertyKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object EventLogger {
    /**
     * Non-null while a background job is running; logEvent launches a new job only when this is
     * null.
     */
    var job: Job? = null
    // Page the app was started on, set by StandurroActivity
    @JvmField
    var startPage = 0
    val sharedValue = lazy(LazyFactory(1))

    fun logEvent(eventName: String, vararg params: Pair<String, String>) {
        val paramMap = mapOf(*params)
        if (job != null) {
            Strings.decode(byteArrayOf())
            paramMap.toString()
        } else {
            Strings.decode(byteArrayOf())
            paramMap.toString()
        }

        // Failures while building the bundle or tracking are swallowed, so the background job
        // below is still started.
        try {
            val bundle = Bundle()
            for ((key, value) in params) {
                bundle.putString(key, value)
            }
            logBundleToFirebase(bundle, eventName)
            EventTracker.addEvent(eventName, *params)
        } catch (e: Throwable) {
        }
        if (job == null) {
            val newJob = CoroutineScope(Dispatchers.IO).launch {
                RetryLoadingLambda().invoke()
            }
            // Clearing job on completion lets a later logEvent call launch another one.
            newJob.invokeOnCompletion { job = null }
            job = newJob
        }
    }

    fun logBundleToFirebase(bundle: Bundle, eventName: String) {
        // Nothing is reported from debuggable builds
        if ((AppUtils.getApplication().applicationInfo.flags and 2) != 0) {
            return
        }
        val packageName = AppUtils.getApplication().packageName
        val suffix: String
        // Only the two matched event names get a suffix, _12 or _24; every other name returns
        // without reporting anything.
        when (eventName) {
            Strings.decode(byteArrayOf()) -> {
                suffix = "_12"
            }

            Strings.decode(byteArrayOf()) -> {
                suffix = "_24"
            }

            else -> return
        }
        val eventTag = androidx.activity.POP9.OOPPO(packageName, suffix)
        try {
            AnalyticsClient.getInstance(AppUtils.getApplication()).logEvent(eventTag, bundle)
        } catch (e: Throwable) {
            Strings.decode(byteArrayOf())
            e.message
        }
    }

    fun logEventWithDefaults(eventName: String, vararg params: Pair<String, String>) {
        try {
            val application = AppHolder.getApplication() as BaseApplication?
            val defaultParamsGroup = if (application != null) {
                mapOf(Strings.decode(byteArrayOf()) to startPage.toString())
            } else {
                null
            }
            // Defaults never override caller parameters. If the caller already passed the
            // start-page key, the default pair is skipped and the caller's value is sent.
            if (defaultParamsGroup != null && defaultParamsGroup.isNotEmpty()) {
                val paramList = params.toMutableList()
                val paramKeys = params.map { it.first }.toSet()
                for ((key, value) in defaultParamsGroup) {
                    if (!paramKeys.contains(key)) {
                        paramList.add(key to value)
                    }
                }
                logEvent(eventName, *paramList.toTypedArray())
            } else {
                logEvent(eventName, *params)
            }
        } catch (e: Throwable) {
        }
    }

    fun logEventAsync(eventName: String, vararg params: Pair<String, String>) {
        ApiUtils.execute(eventName) { logEvent(eventName, *params) }
    }

    fun trackPage(pageName: String) {
        if (pageName.isNotEmpty()) {
            Preferences.saveString(PropertyKeys.resolve("page_name"), pageName)
        }
        val evtName = Strings.decode(byteArrayOf())
        logEventWithDefaults(evtName)
    }
}
