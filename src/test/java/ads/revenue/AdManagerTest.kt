/*
 * Checks AdManager's full-screen path under Robolectric. preloadAndShow maps the resource key
 * test_fullscreen to a placement, prepares a scene, pumps the main looper until the load callback
 * fires, then shows the ad on a built activity and closes it. It returns the placement seen on
 * screen followed by the callback events. The mediation test first saves an init config so that
 * the rit "r9" loads through a network slot. The countdown test drives Exceleject by advancing the
 * looper's clock.
 */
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
import com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager
import org.json.JSONObject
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
import android.widget.TextView
import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.irrndou.ratonfus.Exceleject
import java.time.Duration

/** On the Pangle side, a full-screen scene preloads through AdManager, then shows and reports impression and close. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdManagerTest {
    @Test
    fun fullScreenScenePreloadsThenShows() {
        AppUtils.init(RuntimeEnvironment.getApplication())
        // Expected: the placement the mapping gave, then impression, then close. A failed show
        // would add a "fail" entry instead, and the lists would not match.
        assertEquals(listOf("980000002", "impression", "close"), preloadAndShow("980000002"))
    }

    /** A scene whose placement is a rit of the mediation config loads through the core's Pangle adapter and back. */
    @Test
    fun ritSceneLoadsThroughMediationCore() {
        AppUtils.init(RuntimeEnvironment.getApplication())
        SdkSettingsManager.getSwitchSettings().putBoolean("is_new_mediation", true)
        // The config lists one pangle slot, "981", for rit "r9", so the ad on screen reports 981
        // rather than r9.
        SdkInitManager.getInstance().config.saveSdkInitConfig(JSONObject("{\"is_new_mediation\":true,\"adn_init_conf\":{\"pangle\":{}},\"rit_conf\":[{\"rit_id\":"
            + "\"r9\",\"rit_type\":7,\"adn_rit_conf\":[{\"adn_name\":\"pangle\",\"adn_slot_id\":\"981\",\"load_sort\":1}]}]}"), false)
        // the ad on screen is the one the adapter loaded for the rit's network slot
        assertEquals(listOf("981", "impression", "close"), preloadAndShow("r9"))
    }

    /** The full-screen loading of a scene's ad counts the seconds left, from the configured five down to zero. */
    @Test
    fun loadingCountdownCountsDown() {
        // The first config value, 5, is where the count starts, so after bind the text reads "5".
        val view = Exceleject(RuntimeEnvironment.getApplication()).apply { config = listOf(5, 0, 0, 0) }
        view.bind()
        val countdown = view.findViewById<TextView>(R.id.tv_countdown_text)
        assertEquals("5", countdown.text.toString())
        // Six seconds of looper time is one more than the five counted, which leaves room for the
        // last step to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals("0", countdown.text.toString())
    }

    private fun preloadAndShow(placement: String): List<String> {
        // The scene's id names the key test_fullscreen, and the load reads its placement from this
        // map.
        ResourceMaps.secondary()["test_fullscreen"] = placement
        val scene = AdScene(901, BuildAdId(AdKind.FULLSCREEN, "", "test_fullscreen", ""))
        val manager = AdManager()
        val loaded = mutableListOf<Any?>()
        manager.prepareAd(scene, CallbackTask({ ok: Any? -> loaded.add(ok) }, 0))
        // This allows up to 300 rounds of idle plus a 10 ms sleep, about 3 s, because the load may
        // finish off the main thread and post its result back. The loop stops at the first
        // callback.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (loaded.isNotEmpty()) break
            Thread.sleep(10)
        }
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
        // The placement is read from the showing ad and put first, so the list shows which slot
        // reached the screen.
        events.add(0, PAGRewardedAd.showing!!.placementId)
        PAGRewardedAd.showing!!.close(true)
        // The idle delivers the close callback. After it the scene is no longer ready, because its
        // ad was used.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.isReady(scene))
        return events
    }
}
