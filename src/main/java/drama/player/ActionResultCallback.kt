package drama.player

import com.bytedance.sdk.ixdatra.api.PSSDK
import java.lang.ref.WeakReference

class ActionResultCallback(
    player: PlayerSetupFragment,
    private val requestId: Int
) : PSSDK.ActionResultListener {
    private val playerRef = WeakReference(player)

    override fun onSuccess() {
        playerRef.get()?.resultCallback?.invoke(true, requestId)
    }

    override fun onFail(info: PSSDK.ErrorInfo?) {
        playerRef.get()?.resultCallback?.invoke(false, requestId)
    }
}
