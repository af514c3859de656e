package app.worker

import android.app.NotificationManager
import android.content.Context
import app.core.AppUtils
import app.coroutines.GatingPolicy
import app.drama.SdkManager
import app.widget.PresetTable
import fenteren.surgenc.advanndin.AppStartServer
import fenteren.surgenc.advanndin.runUntil
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import j.drama.play.jowosdk.sdk.JOWOSdk
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import storage.Prefs

/** The periodic worker's run posts the first due template's notification with a drama of the feed (on an English device), none while notifications are off, and none past the daily limit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class WorkerRunnerTest {
    @get:Rule
    val server = AppStartServer()
    private val before = AppUtils.currentLocale()

    @After
    fun tearDown() {
        AppUtils.applyLocale(before, true)
    }

    @Test
    fun syncPostsOneNotificationUntilTheDailyLimit() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.applyLocale(Locale("en"), true) // the app's chosen language (another test class may have chosen one)
        JOWOSdk.init(app, JOWOSdk.Config.Builder().setAppId("test").build()) {}
        runUntil { SdkManager.getInstance().initSuccess }
        JOWOSdk.setContentLanguage("en")
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val manager = shadowOf(notifications)

        manager.setNotificationsEnabled(false) // turned off: nothing is posted, and nothing counts against the limit
        val before = GatingPolicy.instance.batchQueue.value.size
        WorkerRunner.performSync()
        runUntil { GatingPolicy.instance.batchQueue.value.size > before }
        assertEquals(0, Prefs.getInt("notify_count"))
        manager.setNotificationsEnabled(true)

        Prefs.saveLong("notify_last_${PresetTable.PRESET_2.baseId}", System.currentTimeMillis()) // the first template is not due
        WorkerRunner.performSync()
        runUntil { manager.size() > 0 }
        assertEquals(PresetTable.PRESET_10.notifyId, notifications.activeNotifications.single().id)
        assertEquals(1, Prefs.getInt("notify_count"))

        notifications.cancelAll()
        Prefs.saveInt(6, "notify_count")
        val batches = GatingPolicy.instance.batchQueue.value.size
        WorkerRunner.performSync()
        runUntil { GatingPolicy.instance.batchQueue.value.size > batches }
        ShadowLooper.idleMainLooper()
        assertEquals(0, manager.size())
    }
}
