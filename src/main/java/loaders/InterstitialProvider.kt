package loaders

import ad.scene.AdKind
import ad.scene.AdScene
import ads.revenue.AdRevenueReporter
import android.content.Context
import app.ads.InterstitialLoadCallback
import app.ads.ProducerSendFunction
import app.core.AppUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import drama.task.TaskSpec
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/** AdMob interstitial loader: a load is the record its load callback sends (the ad or the failure). */
class InterstitialProvider(kind: AdKind, format: Int) : AdRevenueReporter(kind, format) {
    override suspend fun request(context: Context, scene: AdScene): Any? = withTimeoutOrNull(timeoutMs) {
        val spec = taskFor(scene)
        val startTime = System.currentTimeMillis()
        callbackFlow<TaskSpec> {
            val callback = InterstitialLoadCallback(this@InterstitialProvider, spec, scene, ProducerSendFunction(this), startTime) { close() }
            InterstitialAd.load(AppUtils.application, spec.name, AdRequest.Builder().build(), callback)
            awaitClose()
        }.first()
    }

    override fun parseResponseInfo(ad: Any?): ResponseInfo? = (ad as InterstitialAd?)?.responseInfo
}
