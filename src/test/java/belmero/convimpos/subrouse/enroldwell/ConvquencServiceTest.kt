package belmero.convimpos.subrouse.enroldwell

import app.coroutines.LayoutType
import app.widget.PresetTable
import app.widget.WidgetUpdater
import com.google.firebase.messaging.RemoteMessage
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import storage.Prefs
import fenteren.surgenc.advanndin.AppStartServer
import fenteren.surgenc.advanndin.awaitContentSdks
import fenteren.surgenc.advanndin.runUntil
import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import publish.CourageKey

// A push naming a published template, with the app in the background, publishes that template, which posts its
// notification with a drama of the app's language
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class ConvquencServiceTest {
    @get:Rule
    val server = AppStartServer() // the app's start inits the content SDKs there

    @Test
    fun pushOfATemplatePublishesIt() {
        assertTrue(awaitContentSdks())
        val service = Robolectric.buildService(ConvquencService::class.java).create().get()
        service.onMessageReceived(RemoteMessage("m1", mapOf("layout_type" to PresetTable.PRESET_1.code.toString(), "layout_uri" to "")))
        assertTrue(CourageKey.published[LayoutType.LEVEL_TWO]?.single() is WidgetUpdater)
        val notifications = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        runUntil { notifications.activeNotifications.isNotEmpty() }
        assertEquals(PresetTable.PRESET_1.notifyId, notifications.activeNotifications.single().id)
    }

    // a new push token is kept (attribution reads it) beside the time it came
    @Test
    fun newTokenIsKept() {
        Robolectric.buildService(ConvquencService::class.java).create().get().onNewToken("t1")
        assertEquals("t1", Prefs.getString("token"))
    }
}
