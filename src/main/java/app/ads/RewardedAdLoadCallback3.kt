/*
 * Turns the outcome of one rewarded interstitial load into a single LoadRequest sent on the
 * producer channel, then closes that channel. Both outcomes keep the original name, attempt, scene
 * options and start time. Success fills the ad slot, and failure fills the error slot.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import kotlinx.coroutines.channels.ProducerScope
import ad.scene.AdScene
import task.LoadRequest
import app.text.Strings

internal class RewardedAdLoadCallback3(
    val loader: RewardedInterstitialAdLoader,
    val request: LoadRequest,
    val scene: AdScene,
    val scope: ProducerScope<LoadRequest>,
    val startTime: Long
) : RewardedInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(e: LoadAdError) {
        super.onAdFailedToLoad(e)
        val provider = loader
        Strings.decode(ByteArray(0))
        provider.name.name
        val type = provider.config.id
        val current = request
        val adScene = scene
        val page = adScene.description
        val placement = adScene.kind.id
        e.code
        e.message
        current.job?.hashCode()
        val retries = current.attempt
        // This label, built from the loader and the LoadAdError, is the only failure detail
        // carried into the result.
        val error = provider.toLabeledValue(e)
        val start = startTime
        val adName = current.name
        val options = current.sceneOptions

        // Report the failure as a finished request and close the channel
        val failed = LoadRequest(adName, retries, options, null, null, error, start, null)
        scope.trySend(failed)
        // Closing after the send releases awaitClose in loadRewardedAd. trySend never suspends, so
        // a rejected send is dropped without notice.
        scope.close(null)
    }

    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        // Mirrors the failure path, with the loaded ad in place of the error.
        scope.trySend(LoadRequest(request.name, request.attempt, request.sceneOptions, null, ad, null, startTime, null))
        scope.close(null)
    }
}
