package app.drama.player2

import app.eltario.saveProgress
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The background player's progress (DramaPlayerAction kind 0), as a coroutine body: the session's episode position
 * ([progress] in progressIndex, [total] in startEpisode, as the caller sets them) and time go to the watch history.
 */
class ProgressSyncTask(
    private val controller: DramaPlayerController,
    private val progress: Int,
    private val total: Int,
    completion: Any? = null,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { syncProgress() }.startCoroutineUninterceptedOrReturn(continuation)

    suspend fun syncProgress() {
        val item = controller.session
        item.episodeIndex = controller.currentEpisode
        item.progressIndex = progress
        item.startEpisode = total
        item.lastPlayedAt = System.currentTimeMillis()
        saveProgress(item)
    }
}
