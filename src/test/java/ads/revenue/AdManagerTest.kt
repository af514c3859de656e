package ads.revenue

import ad.scene.AdKind
import ad.scene.AdScene
import ad.scene.BuildAdId
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import app.core.AppUtils
import app.download.ResourceMaps
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import w1.CallbackTask

/** J23 (Pangle side): a full-screen scene preloads through AdManager, then shows and reports impression and close. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdManagerTest {
    @Test
    fun fullScreenScenePreloadsThenShows() {
        AppUtils.init(RuntimeEnvironment.getApplication())
        ResourceMaps.secondary()["test_fullscreen"] = "980000002"
        val scene = AdScene(901, BuildAdId(AdKind.FULLSCREEN, "", "test_fullscreen", ""))
        val manager = AdManager()
        val loaded = mutableListOf<Any?>()
        manager.prepareAd(scene, CallbackTask({ ok: Any? -> loaded.add(ok) }, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any?>(true), loaded)
        assertTrue(manager.isReady(scene))

        val events = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        manager.showAdWithCallbacks(
            activity, scene,
            CallbackTask({ events.add("impression") }, 0),
            CallbackTask({ e: Any? -> events.add("fail $e") }, 0),
            CallbackTask({ events.add("close") }, 0),
        )
        PAGRewardedAd.showing!!.close(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("impression", "close"), events)
        assertFalse(manager.isReady(scene))
    }
}
