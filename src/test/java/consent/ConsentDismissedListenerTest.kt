package consent

import android.app.Application
import com.google.android.ump.ConsentInformation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import w1.CallbackTask

/** The dismissed consent form hands on to what waits for it, whether ads may be requested or not. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentDismissedListenerTest {
    @Test
    fun dismissedFormRunsTheWaitingStepOnce() {
        for (canRequestAds in listOf(true, false)) {
            var runs = 0
            val listener = ConsentDismissedListener(ConsentInformation { canRequestAds }, CallbackTask({ runs++ }, 0))
            listener.onConsentFormDismissed(null)
            listener.onConsentFormDismissed(null)
            assertEquals(1, runs)
        }
    }
}
