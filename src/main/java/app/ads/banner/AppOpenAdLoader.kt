/*
 * Suspends on one Pangle app-open load: a callback flow starts PAGAppOpenAd.loadAd with the
 * scene's task name, and whichever listener method fires sends a copy of the task carrying the ad
 * or the error, then closes; first() returns that copy.
 */
package app.ads.banner

import ad.scene.AdScene
import android.content.Context
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import tasks.TaskState

/** One Pangle app-open load of [adapter]'s scene: the record of the loaded ad, or of the error. */
class AppOpenAdLoader(val adapter: AppOpenAdAdapter, val scene: AdScene, val context: Context) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val task = adapter.taskFor(scene)
        return callbackFlow<TaskState> {
            PAGAppOpenAd.loadAd(task.name, PAGAppOpenRequest(context), object : PAGAppOpenAdLoadListener {
                override fun onAdLoaded(ad: PAGAppOpenAd) {
                    // The time passed is taken when the callback fires, not when the load began.
                    trySend(AppOpenAdAdapter.`copyAdResultWithDefaults$default`(adapter, task, System.currentTimeMillis(), ad, null, 8))
                    close()
                }

                override fun onError(code: Int, message: String) {
                    // The code and message are wrapped in a PAGErrorModel, so the copy carries the
                    // error in Pangle's model form.
                    val error = PAGErrorModel(code, message)
                    trySend(AppOpenAdAdapter.`copyAdResultWithDefaults$default`(adapter, task, System.currentTimeMillis(), null, error, 4))
                    close()
                }
            })
            awaitClose()
        }.first()
    }
}
