/*
 * Turns one AdMob native load into a suspending call: a callback flow starts the load, and the
 * first record sent, by the loaded listener or by the failure listener, is returned.
 */
package app.ads

import ad.scene.AdScene
import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import tasks.TaskState
import java.lang.ref.WeakReference

/** One AdMob native load of [renderer]'s scene: the record the loaded listener or the failure sends. */
class NativeAdLoadLambda(
    val renderer: NativeAdRenderer, val scene: AdScene, val context: Context, unused: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val spec = renderer.taskFor(scene)
        val startTime = System.currentTimeMillis()
        return callbackFlow<TaskState> {
            val failure = object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // There is no close here: first() takes this record and cancels the flow,
                    // which ends awaitClose.
                    trySend(TaskState(spec.name, spec.index, spec.slot, fail = renderer.toLabeledValue(error), startTimeMs = startTime))
                }
            }
            AdLoader.Builder(context, spec.name)
                .forNativeAd(NativeAdLoadedListener(startTime, spec.name, WeakReference(this), renderer, spec, scene))
                .withAdListener(failure).build().loadAd(AdRequest.Builder().build())
            // callbackFlow needs this suspension: without it the block ends before the SDK calls
            // back and the flow fails instead of waiting for a record.
            awaitClose()
        }.first()
    }
}
