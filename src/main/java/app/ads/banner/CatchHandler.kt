/*
 * Pangle banner load listener feeding a producer scope: each outcome becomes a TaskState under
 * slotId with the request's index and slot and the start time, sent once before the scope closes.
 */
package app.ads.banner

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel
import kotlinx.coroutines.channels.ProducerScope
import tasks.TaskState

/** Pangle banner load listener: sends the record of the loaded banner, or of the error, and closes. */
class CatchHandler(
    val scope: ProducerScope<Any>,
    val slotId: String,
    val request: TaskState,
    val adapter: BannerAdAdapter,
    val startTime: Long,
) : PAGBannerAdLoadListener {
    override fun onAdLoaded(ad: PAGBannerAd) {
        // The loaded banner is passed twice, in the fifth position and as the trailing argument.
        scope.trySend(TaskState(slotId, request.index, request.slot, null, ad, null, startTime, ad))
        scope.close()
    }

    override fun onError(code: Int, message: String) {
        val fail = adapter.toLabeledValue(PAGErrorModel(code, message))
        scope.trySend(TaskState(slotId, request.index, request.slot, null, null, fail, startTime))
        scope.close()
    }
}
