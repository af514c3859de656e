/*
 * Waits for the content SDKs, stores a ten-episode drama with saved progress 5, then opens
 * FrigcipatActivity for it. It pumps the main looper until notification 12008 appears. It then
 * checks three things: the notification shows the drama's name, MediaNotificationHelper's session
 * is playing at 5000 ms or later, and destroying the screen removes the notification.
 */
package app.drama.player2

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import app.core.AppUtils
import app.data.DramaItem
import app.eltario.saveProgress
import fenteren.surgenc.advanndin.AppStartServer
import fenteren.surgenc.advanndin.awaitContentSdks
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import j.drama.play.jowosdk.entity.response.DramaInfo
import j.drama.play.jowosdk.entity.response.TagInfo
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** While a JOWO drama plays, the media notification shows its title and the session plays at its position; it goes with the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class MediaNotificationHelperTest {
    @get:Rule
    val server = AppStartServer()

    @Test
    fun playingEpisodeShowsMediaNotification() {
        assertTrue(awaitContentSdks())
        val app = RuntimeEnvironment.getApplication()
        // One DramaInfo builds the stored row, the progress record and the intent's id, so all
        // three name the same drama.
        val info = DramaInfo().apply { vid = 1019; language = "en"; name = "A drama"; dramaCount = 10; tagInfos = listOf(TagInfo(1, "en", "Romance", 1)) }
        runBlocking { AppUtils.getConfig().insertBatch(listOf(DramaItem(info))); saveProgress(DramaItem(info).copy(progressIndex = 5)) } // saved 5 s in
        val intent = Intent(app, FrigcipatActivity::class.java).putExtra(RudeendActivity.EXTRA_DRAMA_ID, DramaItem(info).sourceId)
        val player = Robolectric.buildActivity(FrigcipatActivity::class.java, intent).setup()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Up to 100 rounds, each advancing the main looper by 200 ms and sleeping 50 ms, which
        // allows about 20 s of looper time.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // The notification is looked up by a null tag and id 12008, here and at the end.
            if (shadowOf(manager).getNotification(null, 12008) != null) break
            Thread.sleep(50)
        }
        val shown = shadowOf(manager).getNotification(null, 12008)
        assertEquals("A drama", shadowOf(shown).contentText.toString())
        val state = MediaNotificationHelper.mediaSession.controller.playbackState
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.state)
        // progressIndex 5 is checked as at least 5000, so the position is in milliseconds and may
        // already have moved on.
        assertTrue(state.position >= 5000)
        player.pause().stop().destroy()
        // After destroy, the same lookup returns null, so the notification goes away with the
        // screen.
        assertNull(shadowOf(manager).getNotification(null, 12008))
    }
}
