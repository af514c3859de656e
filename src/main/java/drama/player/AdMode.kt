/*
 * Listens to the episode pager for a preview card. It forwards player status to the fragment's
 * onPlayStateChanged callback, records the current episode index from progress updates, and treats
 * every episode as unlocked. It ignores the other events.
 */
package drama.player

import android.view.View
import app.drama.player.PlaybackSource
import com.bytedance.sdk.ixdatra.api.PSSDK
import drama.PageObserver
import j.drama.play.jowosdk.entity.response.DramaInfo

/** The home card's JOWO page listener (DramaFragmentLoader): a preview never locks, and hands the player status on. */
class AdMode(private val fragment: PlayerDetailFragment) : PageObserver {
    override fun onPlayerStatus(drama: DramaInfo, status: Int) {
        fragment.onPlayStateChanged?.invoke(status)
    }
    override fun onPlayCompleteState() {}
    override fun onEnterImmersiveMode() {}
    override fun onExitImmersiveMode() {}
    override fun isEpisodeLocked(drama: DramaInfo, index: Int): Boolean = false
    override fun onEpisodeSelected(drama: DramaInfo, index: Int, onUnlocked: (Any?, Any?) -> Any?) {
        // Unlocks at once: the callback gets the picked index and a start time of 0 seconds.
        onUnlocked(index, 0)
    }
    override fun interceptClick(): (() -> Boolean)? = null
    override fun onPlayProgressChanged(drama: DramaInfo, index: Int, current: Int, total: Int) {
        // Only the index is kept; the current and total progress values are dropped.
        fragment.episodeIndex = index
    }
    override fun onObtainPlayerControlViews(): List<View> = emptyList()
    override fun onVideoPlayInfo(drama: DramaInfo, info: PSSDK.VideoPlayInfo) {}
    override fun onEpisodeClicked(drama: DramaInfo, index: Int) {}
    override fun onFirstFrame(drama: DramaInfo, index: Int) {}
    override fun onPageSelected(position: Int, source: PlaybackSource, pageNum: Int) {}
}
