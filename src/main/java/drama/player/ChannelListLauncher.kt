/*
 * Builds a ChannelListTask from the list, the buffered channel and the preload view model, then
 * runs it inside a coroutine scope and returns its result.
 */
package drama.player

import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.coroutineScope

class ChannelListLauncher(
    private val list: List<*>,
    private val channel: BufferedChannel<*>,
    private val viewModel: PreloadViewModel,
) {
    suspend fun collectChannel(): Any? {
        val producer = ChannelListTask(list, channel, viewModel)
        return coroutineScope(producer)
    }
}
