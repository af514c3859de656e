/*
 * Feeds an AttributionListener a failure, an app-open attribution and then conversion data, and
 * counts how often its ready callback runs.
 */
package app.attribution

import android.app.Application
import app.core.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AttributionListenerTest {

    // AppsFlyer's conversion data releases the start once; app-open attribution and failures do not
    @Test
    fun conversionDataRunsReadyCallback() {
        AppUtils.init(RuntimeEnvironment.getApplication())
        var ready = 0
        // The lambda counts calls, so a second release would show as 2 rather than 1.
        val listener = AttributionListener { ready++ }
        listener.onAttributionFailure("timeout")
        listener.onAppOpenAttribution(mutableMapOf("af_dp" to "drama://1"))
        assertEquals(0, ready)
        // Conversion data with the status Organic is enough to run the callback.
        listener.onConversionDataSuccess(mutableMapOf("af_status" to "Organic"))
        assertEquals(1, ready)
    }
}
