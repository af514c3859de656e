package fenteren.surgenc.advanndin.irrndou.coexianeou

import androidx.work.WorkManager
import app.attribution.AttributionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.internal.AFb1vSDK
import fenteren.surgenc.advanndin.mixtnsien.Enjoymete
import fenteren.surgenc.advanndin.AppStartServer
import fenteren.surgenc.advanndin.awaitContentSdks
import flags.SdkState
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// App start
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class UppetoraTest {
    @get:Rule
    val server = AppStartServer()

    @Test
    fun startSetsUpTheAppAndSchedulesTheWorker() {
        val app = RuntimeEnvironment.getApplication() as Uppetora
        assertTrue(SdkState.isInited)
        assertTrue(Uppetora.instance === app)
        assertTrue(s1.AppHolder.app === app) // the start's Firebase init reads it there
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(Enjoymete::class.java.name).get().isNotEmpty())
        assertTrue(awaitContentSdks()) // the content SDKs' init reaches the stand-in server
        // AppsFlyer is started with the settings' key and holds the conversion listener
        assertTrue((AppsFlyerLib.getInstance() as AFb1vSDK).values is AttributionListener)
    }
}
