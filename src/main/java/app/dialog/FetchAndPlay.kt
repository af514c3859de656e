/*
 * Fetches every source for a drama item and, when a best result comes back, opens it in the
 * player; the calling activity finishes in both cases.
 */
package app.dialog

import app.data.DramaItem
import app.holder.EmptyRegistry
import app.eltario.RecommendFeed
import app.text.Strings
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.timatter.ManseeActivity

/**
 * 获取所有source并跳转播放
 */
suspend fun fetchAndPlay(item: DramaItem, activity: ManseeActivity) {
    // Suspends while fetching and passes the activity's autoPlay setting; a null result means
    // there is nothing to play.
    val bestResult = RecommendFeed.instance.fetchAllSources(item, activity.autoPlay)
    if (bestResult != null) {
        EmptyRegistry.log(Strings.decode(byteArrayOf()))
        // Starts playback from the result's source id with arguments 1 and 0, not as a preview.
        RudeendActivity.launcher.start(activity, bestResult.sourceId, 1, 0, isPreview = false)
    } else {
        EmptyRegistry.log(Strings.decode(byteArrayOf()))
    }
    activity.finish()
}
