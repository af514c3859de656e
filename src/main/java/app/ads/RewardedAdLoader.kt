/*
 * Loads a rewarded ad for a scene as an extension on a producer scope. It fetches the scene's
 * TaskSpec, starts the load with the spec name as ad unit ID, and passes this scope to the
 * callback.
 */
package app.ads

import ad.scene.AdScene
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import drama.task.TaskSpec
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import app.core.AppUtils as StorageHelper

class RewardedAdLoader(private val provider: RewardedAdLoader2, private val scene: AdScene, private val startTime: Long) {

    suspend fun ProducerScope<TaskSpec>.loadAd() {

        val spec = provider.taskFor(scene)

        RewardedAd.load(
            StorageHelper.getApplication(),
            spec.name,
            AdRequest.Builder().build(),
            RewardedAdLoadCallback2(spec, provider, scene, this@loadAd, startTime),
        )

        // The empty block keeps the producer suspended until the callback closes the channel or
        // the collector cancels, and nothing is released on close.
        awaitClose {
        }
    }
}
