/*
 * Publishes the item at a page position. Only when the position passes the activity's furthest
 * index does it record that index, log, run FetchIndexedLambda on the IO dispatcher and dispatch a
 * milestone.
 */
package app.dialog

import app.core.MilestoneTracker
import app.data.DramaItem
import app.holder.EmptyRegistry
import app.model.Episode
import app.eltario.PlayStore
import app.text.Strings
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PageLoadJob(item: DramaItem, position: Int, activity: ManseeActivity, episode: Episode) {
    PlayStore.publishItem(item, position, 0, 0)
    // Positions at or below endIndex only publish: with endIndex 3, position 3 stops here, while
    // position 4 raises endIndex to 4.
    if (position > activity.endIndex) {
        activity.endIndex = position
        EmptyRegistry.log(Strings.decode(byteArrayOf()))
        withContext(Dispatchers.IO) {
            FetchIndexedLambda(episode, position)
        }

        // Runs after the IO work has finished, back on the caller's context.
        MilestoneTracker.dispatchMilestone(position, item)
    }
}
