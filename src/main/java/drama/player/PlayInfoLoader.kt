/*
 * Looks up the item by name on the IO dispatcher, builds the player from it, then observes flows
 * only when ixdaTra is non-null.
 */
package drama.player

import app.data.DramaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadPlayInfo(controller: VideoPlayerFragment, dramaName: String) {
    val item = withContext(Dispatchers.IO) {
        fetchVideoId(dramaName)
    } as DramaItem?
    VideoPlayerFragment.setupPlayer(controller, item, controller.startIndex, controller.mode)
    if (controller.ixdaTra != null) {
        controller.observeFlows()
    }
}
