/*
 * Bridges AdMob's rewarded load callback into a producer scope: each outcome becomes a TaskSpec
 * with the spec's name, attempt and scene kind and the load's start time, then the channel is
 * closed.
 */
package app.ads

import ad.scene.AdScene
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import drama.task.TaskSpec
import kotlinx.coroutines.channels.ProducerScope

/** AdMob rewarded load callback: sends the loaded ad, or the failure, as the load's record and closes. */
class RewardedAdLoadCallback2(
    val spec: TaskSpec,
    val loader: RewardedAdLoader2,
    val scene: AdScene,
    val scope: ProducerScope<TaskSpec>,
    val startTime: Long,
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        scope.trySend(TaskSpec(spec.name, spec.attempt, spec.sceneKind, payload = ad, startTimeMs = startTime))
        // Closing right after the send ends the stream, so a collector gets at most this one
        // record.
        scope.close()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        scope.trySend(TaskSpec(spec.name, spec.attempt, spec.sceneKind, fail = loader.toLabeledValue(error), startTimeMs = startTime))
        scope.close()
    }
}
