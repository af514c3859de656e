/*
 * Loads the mixed recommendation feed for the player activity and logs playback through the core
 * helper. If the feed is empty, the activity finishes. Otherwise the list goes to an episode-list
 * update.
 */
package app.eltario

import app.core.AppUtils as AppCore
import app.text.Strings.decode as Deencode

import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActivityListLoader(private val activity: RudeendActivity) {
    suspend fun load() {
        val videoInfo = RecommendFeed.instance.loadMixedFeed()
        if (videoInfo.isEmpty()) {
            AppCore.logPlayback(Deencode(byteArrayOf()), activity.playerController, activity.startIndex, activity.tracker)
            activity.finish()
            return
        }

        AppCore.logPlayback(Deencode(byteArrayOf()), activity.playerController, activity.startIndex, activity.tracker)

        // The update is built with the activity and the loaded list, so it runs on the main
        // dispatcher whatever dispatcher load was called from.
        withContext(Dispatchers.Main) {
            EpisodeListUpdate(activity, videoInfo).run()
        }
    }
}
