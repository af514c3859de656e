package app.eltario

import android.view.View
import app.data.DramaItem
import app.drama.player.PlaybackSource
import com.bytedance.sdk.ixdatra.api.PSSDK
import drama.PageObserver
import j.drama.play.jowosdk.entity.response.DramaInfo
import java.lang.ref.WeakReference

/** The recommendation dialog's JOWO page listener (as DetailPageListener is its short-play page's): it never locks,
 *  keeps the progress, and at an episode's end hands the next one to the dialog's pick. */
class PlayerCallback(host: DramaPlayFragment, val item: DramaItem, val info: DramaInfo) : PageObserver {
    private val hostRef = WeakReference(host)

    override fun onPlayerStatus(drama: DramaInfo, status: Int) {}
    override fun onPlayCompleteState() {}
    override fun onEnterImmersiveMode() {}
    override fun onExitImmersiveMode() {}
    override fun isEpisodeLocked(drama: DramaInfo, index: Int): Boolean = false
    override fun onEpisodeSelected(drama: DramaInfo, index: Int, onUnlocked: (Any?, Any?) -> Any?) {
        onUnlocked(index, 0)
    }
    // taps on the video are the dialog's, not the player's
    override fun interceptClick(): (() -> Boolean)? = { true }

    override fun onPlayProgressChanged(drama: DramaInfo, index: Int, current: Int, total: Int) {
        val host = hostRef.get() ?: return
        host.episodeIndex = index
        host.index = current
        item.progressIndex = current
    }

    override fun onObtainPlayerControlViews(): List<View> = emptyList()
    override fun onVideoPlayInfo(drama: DramaInfo, info: PSSDK.VideoPlayInfo) {}

    override fun onEpisodeClicked(drama: DramaInfo, index: Int) {
        val host = hostRef.get() ?: return
        host.resultHandler?.invoke(item, host.playable, minOf(index + 1, host.pageCount), 0)
    }

    override fun onFirstFrame(drama: DramaInfo, index: Int) {}
    override fun onPageSelected(position: Int, source: PlaybackSource, pageNum: Int) {}
}
