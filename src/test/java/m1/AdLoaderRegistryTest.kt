/*
 * Runs one interstitial scene through AdLoaderRegistry. loadAd must hand false to its CallbackTask
 * once the main looper has run, and isReady must stay false. showAdInActivity on a fresh
 * ComponentActivity must then call the failure task with "fail" and also the close task.
 */
package m1

import ad.scene.AdKind
import ad.scene.AdScene
import ad.scene.BuildAdId
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import app.core.AppUtils
import app.download.ResourceMaps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import w1.CallbackTask

/** An AdMob scene's load that fails (the stand-in answers no fill) reaches the failure path of load and show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdLoaderRegistryTest {
    @Test
    fun failedLoadReachesFailurePath() {
        AppUtils.init(RuntimeEnvironment.getApplication())
        // Maps the key passed to BuildAdId below to an AdMob unit id, so the scene has a unit to
        // request.
        ResourceMaps.primary()["inter_test"] = "ca-app-pub-test/1"
        val scene = AdScene(90, BuildAdId(AdKind.INTERSTITIAL, "inter_test", "", ""))
        val registry = AdLoaderRegistry()
        var loaded: Any? = null
        registry.loadAd(scene, 0, CallbackTask({ v: Any? -> loaded = v }, 0))
        // The load result is posted to the main looper, so it only arrives after the looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, loaded)
        assertFalse(registry.isReady(scene))

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var failed: Any? = null
        var closed = false
        registry.showAdInActivity(activity, scene, CallbackTask({}, 0), CallbackTask({ v: Any? -> failed = v }, 0),
            CallbackTask({ closed = true }, 0))
        // No looper run happens after showAdInActivity, so the failure and close tasks must be
        // called within that call.
        assertEquals("fail", failed)
        assertEquals(true, closed)
    }
}
