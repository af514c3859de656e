/*
 * Forwards player SDK callbacks to a PlayerDetailFragment held weakly. Episode selection and
 * preparation re-apply the fragment's stored play arguments, progress updates write into the
 * fragment, and clicks resume its player. Of the rest, canPlayEpisode always returns false and
 * getRetryAction returns a TaskDispatcher, while the others change nothing.
 */
package drama.player

import android.view.View
import androidx.lifecycle.Lifecycle
import app.capture.drama.play.jowosdk.entity.response.DramaInfo
import app.drama.player.PlaybackStateInfo
import app.drama.player.PlayerEventCallbacks
import app.drama.player.UnlockListener
import app.holder.EmptyRegistry
import app.ixdatra.TaskDispatcher
import app.text.Strings
import com.bytedance.sdk.ixdatra.api.PSSDK
import java.lang.ref.WeakReference

class PlayerEventListener(fragment: PlayerDetailFragment) : PlayerEventCallbacks {

    /**
     * Held weakly so this listener does not keep the fragment alive; callbacks that touch the
     * fragment skip their work once it has been collected.
     */
    private val fragmentRef = WeakReference(fragment)

    override fun onEpisodeSelected(item: DramaInfo, currentIndex: Int) {
        fragmentRef.get()?.let { direction ->
            if (direction.playerViewModel.value.lifecycleStateFlow.value != Lifecycle.State.RESUMED) {
                direction.pausePlay()
            }
            direction.playArgs?.let { args ->
                PlayerDetailFragment.applyPlayArgs(direction, args)
            }
        }
    }

    /**
     * Records a tracking event, then re-applies the stored play arguments; nothing is applied when
     * playArgs is null.
     */
    override fun onEpisodePrepared(item: DramaInfo, currentIndex: Int) {
        fragmentRef.get()?.let { fragment ->
            EmptyRegistry.track(Strings.decode(kotlin.byteArrayOf()))
            Strings.decode(kotlin.byteArrayOf())
            item.vid
            Strings.decode(kotlin.byteArrayOf())
            Strings.decode(kotlin.byteArrayOf())
            Strings.decode(kotlin.byteArrayOf())
            fragment.playArgs?.let { playArgs ->
                PlayerDetailFragment.applyPlayArgs(fragment, playArgs)
            }
        }
    }

    override fun onPlayProgressChanged(item: DramaInfo, currentIndex: Int, currentPosition: Int, duration: Int) {
        // episodeIndex receives currentPosition, not currentIndex.
        fragmentRef.get()?.let { playerView ->
            playerView.episodeIndex = currentPosition
        }
    }

    override fun onLoadStart() {}

    override fun onPlayInfoReady(item: DramaInfo, playInfo: PSSDK.VideoPlayInfo) {
        fragmentRef.get()?.let { fragment ->
            playInfo.supportResolutions.firstOrNull()?.let { defaultRes ->
            }
        }
    }

    /**
     * Returns false for every item and index.
     */
    override fun canPlayEpisode(item: DramaInfo, currentIndex: Int): Boolean = false
    override fun onUnlockRequired(item: DramaInfo, currentIndex: Int, listener: UnlockListener) {}
    override fun onEnterImmersiveMode() {}
    override fun onExitImmersiveMode() {}
    override fun onStateChanged(state: Int, stateInfo: PlaybackStateInfo, extra: Int) {}
    override fun onObtainPlayerControlViews(): List<View> = emptyList()
    override fun onEpisodeClicked(item: DramaInfo, currentIndex: Int) {
        fragmentRef.get()?.let { playerView ->
            playerView.dramaPlayer?.invetatio?.onResume()
        }
    }
    override fun onPlayerReady() { fragmentRef.get() }
    override fun onRetry() {}
    /**
     * Each call builds a new TaskDispatcher around this listener.
     */
    override fun getRetryAction(): (() -> Unit)? = TaskDispatcher(this, 8)
}
