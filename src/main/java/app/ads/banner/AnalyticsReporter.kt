/*
 * Pangle rewarded loading and showing for one ad kind. request wraps PAGRewardedAd.loadAd in
 * awaitPangleLoad, which gets the listener's loaded and failed outcomes. show checks readiness,
 * routes the ad's show events through AdInteractionCallback into an AdResultHandler, logs ad_show
 * and marks the task before showing the ad.
 */
package app.ads.banner

import loader.AdInteractionCallback
import ad.scene.AdKind
import ad.scene.AdScene
import ads.revenue.AdRevenueReporter
import android.content.Context
import androidx.activity.ComponentActivity
import codec.PropertyKeys
import app.text.Strings
import com.bumptech.glide.POOP_2
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import loaders.LaunchCallback
import w1.ApiUtils
import w1.CallbackTask

/** Pangle full-screen (rewarded) loader: loads per scene and shows the ad, its events routed by AdResultHandler. */
class AnalyticsReporter(kind: AdKind, format: Int) : AdRevenueReporter(kind, format) {
    override suspend fun request(context: Context, scene: AdScene): Any? = awaitPangleLoad(scene) { task, loaded, failed ->
        PAGRewardedAd.loadAd(task.name, PAGRewardedRequest(), object : PAGRewardedAdLoadListener {
            override fun onAdLoaded(ad: PAGRewardedAd) = loaded(ad)

            override fun onError(code: Int, message: String) = failed(code, message)
        })
    }

    override fun isValidAd(ad: Any?): Boolean = ad is PAGRewardedAd

    /** Shows the scene's ad: [onImpression] on show, [onClose] on close, [onFail] hears "fail"/"timeout". */
    fun show(activity: ComponentActivity, scene: AdScene, onImpression: CallbackTask, onFail: CallbackTask, onClose: CallbackTask) {
        val task = taskFor(scene)
        // The lifecycle-bound job is handed to AdResultHandler together with the three callbacks.
        val job = ApiUtils.launchOnLifecycle(activity, LaunchCallback(task, onFail, null))
        val result = AdResultHandler(0, job, onImpression, onClose, onFail)
        // When the scene is not ready, the handler is invoked with a resolved property key and
        // nothing is shown.
        if (!isReady(scene)) {
            result.invoke(PropertyKeys.resolve(Strings.decode(byteArrayOf())))
            return
        }
        // A ready scene whose task holds no PAGRewardedAd returns here without firing any
        // callback.
        val ad = task.payload as PAGRewardedAd? ?: return
        // The show events are the app-open ad's: one reporter serves both.
        val events = AdInteractionCallback(this, task, scene, result)
        ad.setAdInteractionListener(object : PAGRewardedAdInteractionListener {
            override fun onAdShowed() = events.onAdShowed()

            override fun onAdClicked() = events.onAdClicked()

            override fun onAdDismissed() = events.onAdDismissed()

            // Reward outcomes are ignored; only show, click and dismiss reach the handler.
            override fun onUserEarnedReward(rewardItem: PAGRewardItem) {}

            override fun onUserEarnedRewardFail(code: Int, message: String) {}
        })
        POOP_2.P9999("ad_show", "name" to task.key)
        // The task is marked before ad.show is called, so it is already marked when the show
        // events arrive.
        task.markShown()
        ad.show(activity)
    }
}
