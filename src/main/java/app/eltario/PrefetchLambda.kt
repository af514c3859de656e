/*
 * Publishes one item to PlayStore with its episode index, estimated duration and total episode
 * count, and does nothing else.
 */
package app.eltario

import app.data.DramaItem
import kotlinx.coroutines.CoroutineScope

internal class PrefetchLambda(
    private val targetItem: DramaItem,
    private val episodeIndex: Int,
    private val estimatedDuration: Int,
    private val totalEpisodeCount: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PlayStore.publishItem(targetItem, episodeIndex, estimatedDuration, totalEpisodeCount)
    }
}
