package app.flow

import app.data.DramaItem
import app.drama.BaseNavigator
import kotlinx.coroutines.CoroutineScope

/** ParallelTaskLoader's step: the dramas of these ids through the navigator. */
class DramaIdsTask(private val navigator: BaseNavigator, private val ids: List<Long>) {
    suspend operator fun invoke(scope: CoroutineScope): List<DramaItem> = navigator.loadNextPlays(ids.map { it.toString() })
}

/** ParallelTaskLoader's step: the dramas of these episode ids through the navigator. */
class EpisodeIdsTask(private val navigator: BaseNavigator, private val ids: List<Int>) {
    suspend operator fun invoke(scope: CoroutineScope): List<DramaItem> = navigator.loadNextPlays(ids.map { it.toString() })
}
