/*
 * Moves a hand-made LifecycleOwner from RESUMED to DESTROYED. It checks that the CallbackTask
 * registered through ApiUtils.observeLifecycle has not run before the move and has run exactly
 * once after it.
 */
package w1

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiUtilsTest {

    // An ad request's clean-up bound to a screen runs once, when the screen is destroyed
    @Test
    fun observedTaskRunsWhenOwnerIsDestroyed() {
        var runs = 0
        val owner = object : LifecycleOwner {
            // createUnsafe skips the main-thread checks that LifecycleRegistry normally makes, so
            // the test can set states directly.
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        ApiUtils.observeLifecycle(owner, CallbackTask({ runs++ }, 0))
        assertEquals(0, runs)
        // Setting DESTROYED dispatches the pause, stop and destroy events inside this setter, so
        // the count can be checked on the next line.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        assertEquals(1, runs)
    }
}
