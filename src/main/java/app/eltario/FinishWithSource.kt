/*
 * Opens the item RecommendFeed picks next at episode 1, position 0, then finishes this screen. The
 * screen finishes even when nothing is picked.
 */
package app.eltario

import app.data.DramaItem
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

suspend fun finishWithSource(item: DramaItem, activity: RudeendActivity) {
    val next = RecommendFeed.pickItem(item, false)
    if (next != null) DramaLauncher.open(
        activity,
        next.sourceId,
        1, 0, false, false, false, false,
    )
    activity.finish()
}
