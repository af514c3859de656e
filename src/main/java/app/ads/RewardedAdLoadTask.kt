package app.ads

import ad.scene.AdScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

/** One AdMob rewarded load of [loader]'s scene: the record its load callback sends. */
class RewardedAdLoadTask(val loader: RewardedAdLoader2, val scene: AdScene) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val rewarded = RewardedAdLoader(loader, scene, System.currentTimeMillis())
        return callbackFlow { with(rewarded) { loadAd() } }.first()
    }
}
