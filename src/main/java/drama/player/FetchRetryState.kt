/*
 * Keeps the progress fields of a retrying fetch in PreloadViewModel. resume stores the value it
 * receives, then calls fetchWithRetry again with null and zero arguments.
 */
package drama.player

import kotlinx.coroutines.channels.Channel

class FetchRetryState(private val viewModel: PreloadViewModel) {
    var state = 0
    var attempt = 0
    var index = 0
    var channel: Channel<LoadKey?>? = null
    var items: List<*>? = null
    var count = 0
    var result: Any? = null

    suspend fun resume(result: Any?): Any? {
        this.result = result
        // Marks the state as resumed before re-entering the fetch
        this.state = state or Int.MIN_VALUE
        return viewModel.fetchWithRetry(null, 0, 0)
    }
}
