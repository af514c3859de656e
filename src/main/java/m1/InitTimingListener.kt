/*
 * Reports how long the ads SDK took to initialise. The listener holds the start time given at
 * construction and, on completion, logs one analytics event with the elapsed whole seconds as a
 * string.
 */
package m1

import app.analytics2.EventLogger as AnalyticsLogger
import codec.PropertyKeys
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import app.text.Strings

class InitTimingListener(
    @JvmField val startTimeMillis: Long
) : OnInitializationCompleteListener {

    // Logs how many seconds the SDK initialization took.
    override fun onInitializationComplete(status: InitializationStatus) {
        // Integer division truncates, so 1999 ms elapsed is logged as 1.
        val elapsedSeconds = (System.currentTimeMillis() - startTimeMillis) / 1000
        AnalyticsLogger.logEvent(
            Strings.decode(byteArrayOf()),
            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to elapsedSeconds.toString()
        )
    }
}
