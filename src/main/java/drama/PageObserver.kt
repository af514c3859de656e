package drama

import android.view.View
import app.drama.player.PlaybackSource
import com.bytedance.sdk.ixdatra.api.PSSDK
import j.drama.play.jowosdk.entity.response.DramaInfo

/** Listener of the JOWO episode pager (DramaDetailFragment.ixdaTraDetailPageListener): what the page tells its host. */
interface PageObserver {
    /** Player status as Invetatio reports it (VIDEO_PAUSE, VIDEO_PLAYING...). */
    fun onPlayerStatus(drama: DramaInfo, status: Int)
    fun onPlayCompleteState()
    fun onEnterImmersiveMode()
    fun onExitImmersiveMode()
    fun isEpisodeLocked(drama: DramaInfo, index: Int): Boolean

    /** A locked episode was picked; [onUnlocked] is called with (index, seconds) once it may play. */
    fun onEpisodeSelected(drama: DramaInfo, index: Int, onUnlocked: (Any?, Any?) -> Any?)
    fun interceptClick(): (() -> Boolean)?
    fun onPlayProgressChanged(drama: DramaInfo, index: Int, current: Int, total: Int)
    fun onObtainPlayerControlViews(): List<View>
    fun onVideoPlayInfo(drama: DramaInfo, info: PSSDK.VideoPlayInfo)

    /** The episode at [index] ended (the page then moves to the next one). */
    fun onEpisodeClicked(drama: DramaInfo, index: Int)
    fun onFirstFrame(drama: DramaInfo, index: Int)
    fun onPageSelected(position: Int, source: PlaybackSource, pageNum: Int)
}
