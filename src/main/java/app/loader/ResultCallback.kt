package app.loader

import com.bytedance.sdk.ixdatra.api.PSSDK
import model.EpisodeResult

/** The answer to an episode request of the detail page (core.EpisodeRequester). */
interface ResultCallback {
    fun onSuccess(data: EpisodeResult)

    fun onFailure(e: PSSDK.ErrorInfo)
}
