/*
 * Receives detail-page playback events from PSSDK and passes them to a DramaPlayerFragment held
 * only through a weak reference, so handlers that reach the host do nothing once it has been
 * collected. When an episode starts playing, the host pauses if its view model's lifecycle state
 * is not RESUMED. Otherwise, and on every play-state change, the host's current playState is
 * reapplied through DramaPlayerFragment.applyPlayState. A completed video restarts playback via
 * the host's ixdaTraFragment. Fetched video info may switch the resolution. The other callbacks
 * are empty or return fixed answers.
 */
package drama.player

import android.view.View
import androidx.lifecycle.Lifecycle
import app.holder.EmptyRegistry as AppLog
import app.text.Strings
import com.bytedance.sdk.ixdatra.api.EpisodeData
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import java.lang.ref.WeakReference
import java.util.Objects

class DetailPageCallback(host: DramaPlayerFragment) : PSSDK.IxdaTraDetailPageListener {
    /**
     * Weak so this listener never keeps the fragment reachable on its own.
     */
    private val ownerRef = WeakReference(host)

    override fun onProgressChange(ixdaTra: IxdaTra, index: Int, currentPosition: Int, totalDuration: Int) {
        ownerRef.get()?.apply { currentIndex = currentPosition }
    }
    override fun onIxdaTraPlayed(ixdaTra: IxdaTra, index: Int, episodeData: EpisodeData?) {
        val host = ownerRef.get() ?: return
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Objects.toString(ixdaTra)
        Strings.decode(byteArrayOf())

        // Pause while the host page is not resumed
        if (host.playerViewModel.lifecycleState.value != Lifecycle.State.RESUMED) {
            host.pausePlay()
            return
        }

        // Apply the current play state, if any
        host.playState?.let { item ->
            DramaPlayerFragment.applyPlayState(host, item)
        }
    }

    override fun onObtainPlayerControlViews(): List<View> {
        return emptyList()
    }

    override fun onPlayFailed(info: PSSDK.ErrorInfo): Boolean {
        // True only while the host fragment is still reachable, false after it has been collected.
        return ownerRef.get() != null
    }

    override fun onItemSelected(index: Int, type: PSSDK.IxdaTraDetailPageListener.ItemType, position: Int) {
    }
    override fun isNeedBlock(ixdaTra: IxdaTra, index: Int): Boolean = false
    override fun showAdIfNeed(ixdaTra: IxdaTra?, index: Int, listener: PSSDK.IxdaTraBlockResultListener?) {
    }
    override fun onEnterImmersiveMode() {}
    override fun onExitImmersiveMode() {}
    override fun onOverScroll(direction: Int) {}

    override fun onVideoPlayStateChanged(ixdaTra: IxdaTra, index: Int, state: Int) {
        val host = ownerRef.get() ?: return
        AppLog.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Objects.toString(ixdaTra)
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        // Unlike onIxdaTraPlayed, this reapplies the play state without first checking whether the
        // host is resumed.
        host.playState?.let { item ->
            DramaPlayerFragment.applyPlayState(host, item)
        }
    }

    override fun onVideoPlayCompleted(ixdaTra: IxdaTra, index: Int) {
        ownerRef.get()?.apply {
            ixdaTraFragment?.startPlay()
        }
    }

    override fun onVideoInfoFetched(
        ixdaTra: IxdaTra,
        index: Int,
        info: PSSDK.VideoPlayInfo
    ) {
        val host = ownerRef.get() ?: return
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        // Switch to the first supported resolution when it differs from the current one
        info.supportResolutions.firstOrNull()?.let {
            // Example: with supported resolutions [720p, 480p] and current 480p, 720p is set. When
            // the first entry already matches, nothing is called. An empty list also leaves the
            // resolution unchanged.
            if (it != info.currentResolution) {
                host.ixdaTraFragment?.setResolution(it)
            }
        }
    }
}
