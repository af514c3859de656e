package popup

import android.app.Activity
import android.app.Application
import android.view.View
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The main screen's rating prompt is shown over the screen, and its dismissal hands its view on (PageObserver 3). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PopupManagerTest {
    @Test
    fun dismissingThePromptCallsItsOnDismiss() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var dismissed: View? = null
        val config = PopupManager.create()
        config.view = View(activity)
        config.onDismiss = { dismissed = it }
        PopupManager.get().show(activity)
        PopupManager.get().reset()
        assertSame(config.view, dismissed)
    }
}
