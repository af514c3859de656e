/*
 * Runs one rewarded interstitial load inside a channel producer, using the scene's request name as
 * the ad unit. The callback sends the result and closes the channel.
 */
package app.ads

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import ad.scene.AdScene
import app.core.AppUtils as AppStorage
import task.LoadRequest

internal suspend fun ProducerScope<LoadRequest>.loadRewardedAd(
    host: RewardedInterstitialAdLoader,
    scene: AdScene,
    startTime: Long
) {
    val request = host.taskFor(scene)
    val callback = RewardedAdLoadCallback3(host, request, scene, this, startTime)
    RewardedInterstitialAd.load(
        AppStorage.getApplication(),
        request.name,
        AdRequest.Builder().build(),
        callback
    )
    // Keeps the producer alive until the callback closes the channel or the collector cancels.
    awaitClose()
}
