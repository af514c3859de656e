package app.ads.banner

import android.content.Context
import android.content.res.Resources
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import drama.task.LoadRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// Requests a banner as wide as the request asks for (or the screen width in dp) and keeps the channel open until it is closed.
suspend fun ProducerScope<Any>.loadBanner(
    adManager: BannerAdAdapter,
    loadRequest: LoadRequest,
    context: Context,
    slotId: String,
    startTime: Long
) {
    val desired = (loadRequest.retries.takeIf { it > 0 }
        ?: (com.bumptech.glide.POOP_2.POP9(false).x / Resources.getSystem().displayMetrics.density + 0.5f).toInt())
    val width = desired
    val height = (width * 5 / 32f).toInt() // 320x50 aspect ratio
    val size = com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize(width, height)
    val bannerRequest = PAGBannerRequest(context, size)
    PAGBannerAd.loadAd(slotId, bannerRequest, CatchHandler(this, slotId, loadRequest, adManager, startTime))
    awaitClose()
}
