/*
 * Loads the mixed recommendation feed and records a play event on both paths. An empty feed shows
 * an interstitial; otherwise the dramas go to ActivityLifecycleLambda on the main thread.
 */
package app.dialog

import ad.scene.AdManager
import app.core.AppUtils
import app.eltario.RecommendFeed
import app.text.Strings
import e1.IxdaTraConstants
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 随后的推荐列表加载逻辑 */
internal class ListLoadLambda(
    private val activity: ManseeActivity
) {
    suspend operator fun invoke() {
        val dramas = RecommendFeed.instance.loadMixedFeed()
        // The empty case shows the ad with EventCallback code 4 and returns without switching
        // threads.
        if (dramas.isEmpty()) {
            AppUtils.trackPlay(Strings.decode(byteArrayOf()), activity.playJob, activity.targetIndex, activity.playerConfig)
            AdManager.showInterstitial(activity, IxdaTraConstants.AD_SCENE, EventCallback(activity, 4))
            return
        }

        AppUtils.trackPlay(Strings.decode(byteArrayOf()), activity.playJob, activity.targetIndex, activity.playerConfig)
        // ActivityLifecycleLambda works with the activity, so it runs on Dispatchers.Main whatever
        // dispatcher the feed loaded on.
        withContext(Dispatchers.Main) {
            val lambda = ActivityLifecycleLambda(activity, dramas)
            lambda()
        }
    }
}
