/*
 * Loads the mixed recommendation feed. If the feed comes back empty, it reports this and closes
 * the activity; otherwise it passes the items to the activity for display.
 */
package app.drama.player

import app.core.AppUtils
import app.eltario.RecommendFeed
import app.text.Strings
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity

internal class ActivityLoadCoroutine(private val activityPtr: FrigcipatActivity) {

    suspend fun run() {
        val items = RecommendFeed.loadMixedFeed()
        if (items.isEmpty()) {
            // The report carries the scene id, the current index and the source type. Both scene
            // fields become null when the activity has no play scene.
            common.CommonExt.report(Strings.decode(byteArrayOf()), activityPtr.playScene?.id, activityPtr.currentIndex, activityPtr.playScene?.sourceType)
            activityPtr.finish()
        } else {

            FrigcipatActivity.resumeAndShow(activityPtr, items)
        }
    }
}
