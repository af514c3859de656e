/*
 * Receives playback events from the player SDK and forwards the few it acts on to a weakly held
 * VideoPlayerFragment. Play-state changes and played events rebind any pending arguments. A played
 * event that arrives while the lifecycle flow is not RESUMED pauses playback. Failures trigger a
 * retry. The other callbacks do nothing, no episode is blocked, and no control views are supplied.
 */
package drama.player

import android.view.View
import androidx.lifecycle.Lifecycle
import app.text.Strings
import java.lang.ref.WeakReference
import ixdatra.AdInfo
import ixdatra.Episode
import ixdatra.EpisodeEntry
import ixdatra.PlayError
import ixdatra.PlaybackListener
import ixdatra.SelectedItem
import ixdatra.VideoInfo

class PlayerEventListener2(
    player: VideoPlayerFragment
) : PlaybackListener {
    private val playerRef = WeakReference(player)

    override fun onEnterImmersiveMode() {}

    override fun onOverScroll(overscrollY: Int) {}

    override fun onExitImmersiveMode() {}

    override fun onProgressChange(episode: Episode, index: Int, progress: Int, duration: Int) {
        val player = playerRef.get() ?: return
    }

    override fun onVideoPlayCompleted(episode: Episode, index: Int) {
        val player = playerRef.get() ?: return
    }

    override fun showAdIfNeed(episode: Episode?, index: Int, adInfo: AdInfo?) {}

    override fun onItemSelected(index: Int, item: SelectedItem, position: Int) {}

    override fun isNeedBlock(episode: Episode, index: Int): Boolean = false

    override fun onVideoPlayStateChanged(episode: Episode, episodeIndex: Int, state: Int) {
        val player = playerRef.get() ?: return
        app.ActionProgress.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        // Rebinds only when pendingArgs is non-null, so the same arguments are applied again on
        // every state change.
        player.pendingArgs?.let { player.bindArgs(it) }
    }

    override fun onVideoInfoFetched(episode: Episode, index: Int, videoInfo: VideoInfo) {
        val player = playerRef.get() ?: return
        app.ActionProgress.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        val resolution = videoInfo.resolutions.firstOrNull()
    }

    override fun onObtainPlayerControlViews(): List<View> = emptyList()

    override fun onIxdaTraPlayed(episode: Episode, index: Int, episodeEntry: EpisodeEntry) {
        val player = playerRef.get() ?: return
        app.ActionProgress.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        // Any state other than RESUMED, including STARTED, pauses the video that just began
        // playing.
        if (player.playerViewModel.lifecycleStateFlow.value != Lifecycle.State.RESUMED) {
            player.pausePlay()
        }
        // Runs after the pause check, so the arguments are bound whether or not playback was
        // paused.
        player.pendingArgs?.let { player.bindArgs(it) }
    }

    /**
     * Returns false only when the fragment is gone; otherwise it retries and returns true.
     */
    override fun onPlayFailed(error: PlayError): Boolean {
        val player = playerRef.get() ?: return false
        // Code 10013 also turns on autoPlay before the retry; every other code only retries.
        if (error.code == 10013) {
            player.autoPlay = true
        }
        player.retryPlay()
        return true
    }
}
