/*
 * Hands a finished EpisodeResult to the listener's success callback.
 */
package app.loader

import app.model.EpisodeResult

class LoadEpisodeCoroutine(
    val listener: OnFeedListener,
    val result: EpisodeResult
) {
    suspend fun run() {
        listener.onSuccess(result)
    }
}
