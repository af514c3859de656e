/*
 * Turns the outcome of an app-open ad load into one TaskSpec on a producer channel. A loaded ad
 * travels as the payload, and a load error travels as a labeled failure. Both carry the name,
 * attempt, scene kind and start time of the original spec. Each callback closes the channel right
 * after sending, so the collector gets one item and then completion.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import drama.task.LabeledValue
import drama.task.TaskSpec
import kotlinx.coroutines.channels.ProducerScope

class AppOpenLoadCallback(
    private val adSpec: TaskSpec,
    private val startTime: Long,
    val scope: ProducerScope<TaskSpec>,
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        scope.trySend(TaskSpec(adSpec.name, adSpec.attempt, adSpec.sceneKind, payload = ad, startTimeMs = startTime))
        scope.close()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // The label is the error code as a string, so code 3 becomes "3", with the error's message
        // next to it.
        val failSpec =
            TaskSpec(
                adSpec.name,
                adSpec.attempt,
                adSpec.sceneKind,
                fail = LabeledValue(
                    error,
                    error.code.toString(),
                    error.message
                ),
                startTimeMs = startTime,
            )

        scope.trySend(failSpec)
        scope.close()
    }
}
