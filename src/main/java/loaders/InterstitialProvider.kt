/*
 * Loads and shows AdMob interstitials for ad scenes, with the scene's task state as the link
 * between the two steps. request starts one load and waits for the single record its load callback
 * sends. showAd reads the ad from the task's payload, wires the content and paid callbacks, and
 * shows it.
 */
package loaders

import ad.scene.AdKind
import ad.scene.AdScene
import ads.revenue.AdRevenueReporter
import android.content.Context
import androidx.activity.ComponentActivity
import app.ads.FullScreenAdCallback
import app.ads.PaidEventListener
import app.ads.banner.AdResultHandler
import com.bumptech.glide.POOP_2
import w1.ApiUtils
import w1.CallbackTask
import app.ads.InterstitialLoadCallback
import app.ads.ProducerSendFunction
import app.core.AppUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.ads.ProducerCloser
import drama.task.TaskSpec
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/** AdMob interstitial loader: a load is the record its load callback sends (the ad or the failure). */
class InterstitialProvider(kind: AdKind, format: Int) : AdRevenueReporter(kind, format) {
    /**
     * Gives null when no record arrives within timeoutMs. first() takes the first record and then
     * cancels the flow, which ends awaitClose.
     */
    override suspend fun request(context: Context, scene: AdScene): Any? = withTimeoutOrNull(timeoutMs) {
        val spec = taskFor(scene)
        val startTime = System.currentTimeMillis()
        callbackFlow<TaskSpec> {
            // The callback gets both a send function and a closer over this producer, so it can
            // deliver the record and end the flow.
            val callback = InterstitialLoadCallback(this@InterstitialProvider, spec, scene, ProducerSendFunction(this), startTime, ProducerCloser(this))
            InterstitialAd.load(AppUtils.application, spec.name, AdRequest.Builder().build(), callback)
            awaitClose()
        }.first()
    }

    /**
     * Gives null when the ad is null or is not yet loaded.
     */
    override fun parseResponseInfo(ad: Any?): ResponseInfo? = (ad as InterstitialAd?)?.responseInfo

    /** Shows the scene's loaded interstitial: [onShow] hears the impression, [onFail] a failure or timeout, [onClose] the end. */
    fun showAd(activity: ComponentActivity, scene: AdScene, onShow: CallbackTask, onFail: CallbackTask, onClose: CallbackTask) {
        val task = taskFor(scene)
        // The lifecycle-bound timeout job is launched before the readiness check. result gets this
        // job together with the three callbacks.
        val job = ApiUtils.launchOnLifecycle(activity, LaunchCallback(task, onFail, null))
        val result = AdResultHandler(1, job, onShow, onClose, onFail)
        val ad = task.payload as InterstitialAd?
        if (!isReady(scene) || ad == null) {
            // A missing or unready ad goes straight to the fail path, without showing anything.
            result.invoke("fail") // the status string lost with the literals
            return
        }
        // The content callback is set before show() so that no event of the show is missed.
        ad.setFullScreenContentCallback(FullScreenAdCallback(this, task, scene, result, 1))
        POOP_2.P9999("ad_show", "name" to task.key)
        ad.show(activity)
        task.markShown()
        ad.setOnPaidEventListener(PaidEventListener(this, task, 0))
    }
}
