package app.drama.player

import app.core.AppUtils
import app.eltario.RecommendFeed
import app.text.Strings
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity

internal class ActivityLoadCoroutine(private val activityPtr: FrigcipatActivity) {

    suspend fun run() {
        val items = RecommendFeed.instance.loadMixedFeed()
        if (items.isEmpty()) {
            AppUtils.reportEvent(Strings.decode(byteArrayOf()), activityPtr.dramaId, activityPtr.episodeIndex, activityPtr.sourceName())
            activityPtr.finish()
        } else {

            FrigcipatActivity.resumeAndShow(activityPtr, items)
        }
    }
}
