package app.feed

import android.app.Application
import android.content.Context
import app.core.AppUtils
import app.data.DramaItem
import app.data.ValueOutcome
import app.drama.SdkManager
import com.bumptech.glide.PPOPP_2
import j.drama.play.jowosdk.sdk.JOWOSdk
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/** J7: the home feed loader merges the stand-in server's feed blocks, each batch without repeats. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentFragmentTest {
    private val server = StandInServer.start()

    @After
    fun tearDown() = server.stop()

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun mergesTheFeedBlocks() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.init(app)
        PPOPP_2.POP9 = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        JOWOSdk.init(app, JOWOSdk.Config.Builder().setAppId("test").build()) {}
        val batches = ArrayList<List<DramaItem>>()
        val job = GlobalScope.async(Dispatchers.IO) {
            while (!SdkManager.getInstance().initSuccess) Thread.sleep(10)
            val loader = ContentFragment()
            loader.clearAll()
            loader.loadAll(false, {}, { batches.add((it as ValueOutcome).value as List<DramaItem>) }, ArrayList())
        }
        while (!job.isCompleted) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        job.getCompleted()
        assertEquals(4, batches.size)
        // the first source is the "New releases" block: Runaway Heir (1002) is in it, Hidden Heiress (1001) is not
        assertTrue(batches[0].any { it.id == 1002L } && batches[0].none { it.id == 1001L })
        batches.forEach { b -> assertEquals(b.size, b.map { it.id }.distinct().size) }
        assertTrue(batches.flatten().any { it.id == 1001L })
    }
}
