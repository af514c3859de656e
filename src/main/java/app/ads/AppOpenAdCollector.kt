package app.ads

import ad.scene.AdScene
import app.core.AppUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import drama.task.TaskSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

/** One AdMob app-open load of [loader]'s scene: the record its load callback sends (the ad or the failure). */
class AppOpenAdCollector(val loader: AppOpenAdLoader, val scene: AdScene) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val spec = loader.taskFor(scene)
        val startTime = System.currentTimeMillis()
        return callbackFlow<TaskSpec> {
            AppOpenAd.load(AppUtils.application, spec.name, AdRequest.Builder().build(), AppOpenLoadCallback(spec, startTime, this))
            awaitClose()
        }.first()
    }
}
