/*
 * Publishes the chosen episode to PlayStore. When its index is beyond the activity's highest
 * episode so far, it becomes the new highest, is fetched on the IO dispatcher, and its progress is
 * saved.
 */
package app.eltario

import app.data.DramaItem
import app.drama.player.ui.episode.screen.DramaPlayerActivity
import app.progress.EpisodeProgress
import com.bytedance.sdk.ixdatra.api.IxdaTra
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PlayEpisodeLambda(
    private val targetItem: DramaItem,
    private val episodeIndex: Int,
    private val activity: DramaPlayerActivity,
    private val playerInstance: IxdaTra,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Duration and episode count are published as zero here, unlike in PrefetchLambda, which
        // passes real values.
        PlayStore.publishItem(targetItem, episodeIndex, 0, 0)

        // Only reached episodes beyond the furthest one so far are fetched and saved
        if (episodeIndex > activity.highestEpisode) {
            activity.highestEpisode = episodeIndex
            withContext(Dispatchers.IO, EpisodeFetchTask(playerInstance, episodeIndex))
            EpisodeProgress.save(episodeIndex, targetItem)
        }
    }
}
