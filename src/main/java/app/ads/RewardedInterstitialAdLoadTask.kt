package app.ads

import ad.scene.AdScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

/** One AdMob rewarded-interstitial load of [loader]'s scene: the record its load callback sends. */
class RewardedInterstitialAdLoadTask(val loader: RewardedInterstitialAdLoader, val scene: AdScene) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val startTime = System.currentTimeMillis()
        return callbackFlow { loadRewardedAd(loader, scene, startTime) }.first()
    }
}
