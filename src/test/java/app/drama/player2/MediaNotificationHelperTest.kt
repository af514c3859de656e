package app.drama.player2

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import app.core.AppUtils
import app.data.DramaItem
import app.widget.PresetTable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import fenteren.surgenc.advanndin.AppStartServer
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J15: a playing episode shows the media notification and the session reports playing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class MediaNotificationHelperTest {
    @get:Rule
    val server = AppStartServer()

    @Test
    fun playingEpisodeShowsMediaNotification() {
        val app = RuntimeEnvironment.getApplication()
        val item = DramaItem(sourceId = "Episode 3", id = 7L, language = "en", sourceType = "drama", overrideTitle = "Lost Heir")
        CoroutineScope(Dispatchers.Main).launch {
            MediaNotificationHelper.syncDramaItem(PresetTable.DEFAULT_CONFIG, item, AppUtils.toHashMap(item), true)
        }
        shadowOf(Looper.getMainLooper()).idle()

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).getNotification(null, 12008)
        assertEquals("Lost Heir", shadowOf(shown).contentTitle.toString())
        assertEquals(PlaybackStateCompat.STATE_PLAYING, MediaNotificationHelper.mediaSession.controller.playbackState.state)
    }
}
