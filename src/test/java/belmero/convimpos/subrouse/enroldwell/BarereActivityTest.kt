/*
 * Follows a media notification tap from end to end. MediaNotificationHelper posts a notification
 * for a DramaItem, and its content intent starts BarereActivity, which starts StandurroActivity
 * and finishes. EnlslasActivity, given that intent's extras, then starts FrigcipatActivity for the
 * drama. Each hop is checked by reading the next started activity from Robolectric's shadows,
 * without running it.
 */
package belmero.convimpos.subrouse.enroldwell

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.core.AppUtils
import app.data.DramaItem
import app.drama.player2.MediaNotificationHelper
import app.widget.PresetTable
import fenteren.surgenc.advanndin.AppStartServer
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The trampoline
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class BarereActivityTest {
    @get:Rule
    val server = AppStartServer() // the app's start inits the content SDKs there

    /** A tap on the playing drama's notification relaunches the app, whose main screen opens that drama. */
    @Test
    fun aNotificationTapReachesItsDrama() {
        val app = RuntimeEnvironment.getApplication()
        // sourceId is SOURCE_DRAMA followed by the id. This exact value must come back as the
        // player's EXTRA_DRAMA_ID at the end.
        val drama = DramaItem(sourceId = DramaItem.SOURCE_DRAMA + "1001", id = 1001L, language = "en", sourceType = DramaItem.SOURCE_DRAMA, overrideTitle = "Hidden Heiress")
        // The launch posts to the main looper, so syncDramaItem runs only when the looper is idled
        // below.
        CoroutineScope(Dispatchers.Main).launch {
            MediaNotificationHelper.syncDramaItem(PresetTable.DEFAULT_CONFIG, drama, AppUtils.toHashMap(drama), true)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification is active. savedIntent is the Intent the
        // PendingIntent wraps, so the tap can be replayed directly.
        val tap = shadowOf(notifications.activeNotifications.single().notification.contentIntent).savedIntent

        val trampoline = Robolectric.buildActivity(BarereActivity::class.java, tap).create().get()
        val relaunch = shadowOf(trampoline).nextStartedActivity
        assertEquals(StandurroActivity::class.java.name, relaunch.component!!.className)
        assertTrue(trampoline.isFinishing)

        // the launcher stops at its signature check here; past it, it hands its intent on to the main screen
        val main = Robolectric.buildActivity(EnlslasActivity::class.java, Intent(app, EnlslasActivity::class.java).putExtras(relaunch)).setup()
        val player = shadowOf(main.get()).nextStartedActivity
        assertEquals(FrigcipatActivity::class.java.name, player.component!!.className)
        assertEquals(drama.sourceId, player.getStringExtra(RudeendActivity.EXTRA_DRAMA_ID))
        main.pause().stop().destroy()
    }
}
