/*
 * Relays a shown Pangle app-open ad's callbacks to the ad's task, passing each event's name and
 * the task key to POOP_2.P9999. The show, dismiss and show-failure events then hand a status
 * string to result. On dismiss and on failure the task is released before result runs.
 */
package loader

import ad.scene.AdScene
import ads.revenue.AdRevenueReporter
import com.bumptech.glide.POOP_2
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionCallback
import tasks.TaskState

/** A shown Pangle app-open ad's events, sent on to [result] as "impression", "close" or "fail". */
class AdInteractionCallback(
    val loader: AdRevenueReporter,
    val task: TaskState,
    val scene: AdScene,
    val result: (String) -> Unit,
) : PAGAppOpenAdInteractionCallback() {
    override fun onAdShowed() {
        POOP_2.P9999("ad_impression", "name" to task.key)
        result("impression")
    }

    override fun onAdClicked() {
        POOP_2.P9999("ad_click", "name" to task.key)
    }

    override fun onAdDismissed() {
        POOP_2.P9999("ad_close", "name" to task.key)
        task.release()
        result("close")
    }

    override fun onAdShowFailed(error: PAGErrorModel) {
        // The failure is stored first, converted by the loader, so the task's result holds the
        // error once result hears "fail".
        task.result = loader.toLabeledValue(error)
        POOP_2.P9999("ad_show_fail", "name" to task.key)
        task.release()
        result("fail")
    }
}
