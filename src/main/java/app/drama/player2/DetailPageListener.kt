/*
 * Implements the SDK's detail-page callbacks for one DownloadState owner. It records the played
 * episode index in owner.position, moves the owner's session to the next index when an episode
 * completes, and switches to the first supported resolution once video info arrives. The other
 * callbacks either do nothing or return fixed answers: no blocking, no extra control views, and
 * true from onPlayFailed.
 */
package app.drama.player2

import android.view.View
import app.text.Strings
import com.bytedance.sdk.ixdatra.api.EpisodeData
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra

/**
 * Holds the owner so that callbacks can write its position and reach its session; while that
 * session is null, the session calls are skipped.
 */
class DetailPageListener(val owner: DownloadState) : PSSDK.IxdaTraDetailPageListener {
    override fun showAdIfNeed(
      play: IxdaTra?,
      position: Int,
      listener: PSSDK.IxdaTraBlockResultListener?
    ) = Unit

    override fun onIxdaTraPlayed(play: IxdaTra, position: Int, episodeData: EpisodeData?) {
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        play.toString()
        Strings.decode(byteArrayOf())
        owner.position = position
    }

    override fun onProgressChange(
      play: IxdaTra,
      position: Int,
      totalMs: Int,
      d: Int
    ) = Unit

    override fun onVideoPlayStateChanged(play: IxdaTra, position: Int, f: Int) {
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        play.toString()
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
    }

    override fun onVideoPlayCompleted(play: IxdaTra, position: Int) {
        // For example, completing position 3 asks the session to start index 4; nothing here
        // checks that index against the episode count.
        owner.session?.startPlayIndex(position + 1)
    }

    override fun isNeedBlock(play: IxdaTra, position: Int) = false

    override fun onObtainPlayerControlViews(): List<View> = emptyList()

    override fun onPlayFailed(errorInfo: PSSDK.ErrorInfo) = true

    override fun onEnterImmersiveMode() = Unit

    override fun onExitImmersiveMode() = Unit

    override fun onVideoInfoFetched(play: IxdaTra, position: Int, info: PSSDK.VideoPlayInfo) {
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        val first = info.supportResolutions.firstOrNull()
        // This acts only when the list is non-empty and its first entry differs from the current
        // resolution, so a repeat fetch at that resolution does not set it again.
        if (first != null && first != info.currentResolution) owner.session?.setResolution(first)
    }

    override fun onItemSelected(position: Int, itemType: PSSDK.IxdaTraDetailPageListener.ItemType, index: Int) = Unit

    override fun onOverScroll(direction: Int) = Unit
}
