/*
 * Launches one IO load per item and returns whichever LoadKey reaches the channel first, once
 * every load has been cancelled and joined.
 */
package drama.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

//预加载
internal suspend fun CoroutineScope.PreloadFetcher(
    source: List<PreloadItem>,
    channel: Channel<Any?>,
    viewModel: PreloadViewModel,
): LoadKey {
    val jobs = ArrayList<Job>(source.size)
    source.forEach { like ->
        val job = launch(Dispatchers.IO) {
            drama.player.PreloadLoader(like, viewModel, channel)
        }
        jobs.add(job)
    }

    // 取第一个收到的结果，然后取消并等待其余任务
    val consumer = channel.receive() as LoadKey
    jobs.forEach {
        it.cancel()
        it.join()
    }
    return consumer
}
