package app.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import drama.task.TaskSpec
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** AdMob banner listener: the first load outcome resumes the load with the banner's record (the view or the failure). */
class BannerAdListener(
    val loader: BannerAdLoader,
    val name: String,
    val spec: TaskSpec,
    val adView: AdView,
    val startTime: Long,
    val cont: CancellableContinuation<TaskSpec>,
) : AdListener() {
    override fun onAdLoaded() {
        if (cont.isActive) cont.resume(TaskSpec(name, spec.attempt, spec.sceneKind, payload = adView, startTimeMs = startTime))
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        val fail = loader.toLabeledValue(error)
        if (cont.isActive) cont.resume(TaskSpec(name, spec.attempt, spec.sceneKind, fail = fail, startTimeMs = startTime))
    }
}
