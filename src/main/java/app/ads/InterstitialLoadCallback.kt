/*
 * Reports the outcome of an interstitial load through the send function. The result is a TaskSpec
 * holding either the ad as payload or a failure label that the controller builds from the error.
 * The retry action runs after the send on both paths, so the receiver already has the result when
 * it runs.
 */
package app.ads

import ad.scene.AdScene
import app.text.Strings
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import drama.task.TaskSpec
import loaders.InterstitialProvider as AdController

class InterstitialLoadCallback(
    private val loader: AdController,
    private val spec: TaskSpec,
    private val scene: AdScene,
    private val send: ProducerSendFunction,
    private val startTime: Long,
    private val retryAction: () -> Unit,
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        send.invoke(TaskSpec(spec.name, spec.attempt, spec.sceneKind, payload = ad, startTimeMs = startTime))
        retryAction.invoke()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)

        // Diagnostic text; built but not otherwise used
        val tag = Strings.decode(byteArrayOf())

        val details =
            "${loader.name.name}, ${loader.config.id}:${error.code}, ${error.message}, ${spec.job?.hashCode()}, ${scene.key}, ${spec.attempt}, ${scene.kind.label}"

        // Here the controller maps the error to a label, whereas the app-open callback builds the
        // label from the code and message itself.
        val labeledValue = loader.toLabeledValue(error)

        val nextSpec =
            TaskSpec(
                spec.name,
                spec.attempt,
                spec.sceneKind,
                fail = labeledValue,
                startTimeMs = startTime,
            )

        send.invoke(nextSpec)

        // On failure the action also runs only after the failure spec has been offered.
        retryAction.invoke()
    }
}
