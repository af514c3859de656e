/*
 * Passes the SDK action outcome to the fragment's onPlayerEvent callback, true on success and
 * false on failure, while holding the fragment only weakly.
 */
package drama.player

import com.bytedance.sdk.ixdatra.api.PSSDK
import java.lang.ref.WeakReference

// the page's preload result goes to its host (PlayerSetupFragment = DramaPlayerFragment)
class ActionResultCallback(
    player: DramaPlayerFragment,
    private val requestId: Int
) : PSSDK.ActionResultListener {
    /**
     * When the fragment has been collected, both callbacks do nothing.
     */
    private val playerRef = WeakReference(player)

    override fun onSuccess() {
        playerRef.get()?.onPlayerEvent?.invoke(true)
    }

    override fun onFail(info: PSSDK.ErrorInfo?) {
        playerRef.get()?.onPlayerEvent?.invoke(false)
    }
}
