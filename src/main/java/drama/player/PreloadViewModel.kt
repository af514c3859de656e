/*
 * Picks a ready page binding for a list of drama items and publishes it through result.
 * submitItems returns early when the network is disconnected, the list is empty or the list
 * repeats the last one. Otherwise it prefers items with subtitles and asks the preloader for an
 * existing page. If no page is ready, it publishes null and starts preloadSync in viewModelScope.
 * preloadWithRetry waits for a LoadKey delivered through a channel registered in observers, and
 * selectedIndex works as a counter that makes older results stale.
 */
package drama.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.DramaPreloader
import app.holder.EmptyRegistry
import K0.ConnectionStateProvider
import network.NetworkState
import app.text.Strings
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class PreloadViewModel : ViewModel() {
    /**
     * Holds the chosen binding; null means nothing is ready yet or the state was cleared. It is
     * written with setValue, so writers must run on the main thread.
     */
    val result = MutableLiveData<PageBinding?>(null)

    /**
     * Channels waiting in preloadWithRetry are registered here; the copy-on-write list allows
     * adding and removing while another thread iterates it.
     */
    val observers: MutableList<Any> =
        java.util.concurrent.CopyOnWriteArrayList()

    val callbacks: MutableList<Any> =
        java.util.concurrent.CopyOnWriteArrayList()

    /**
     * Last accepted item list; submitItems compares the next list with it by equals to skip
     * repeats.
     */
    var results: List<PreloadItem> = emptyList()
    /**
     * Bumped whenever submitItems finds a ready binding, so a token captured earlier no longer
     * matches.
     */
    var selectedIndex = 0


    /**
     * Coroutine running preloadSync; onCleared cancels it.
     */
    var job: Job? = null

    // 最多尝试 attempts 次，每次等待 5.5 秒；计数已变化时丢弃结果
    suspend fun preloadWithRetry(items: List<PreloadItem>, token: Int, attempts: Int): LoadKey? {
        // With attempts of 3 and no answer, the loop waits about 16.5 seconds in total and then
        // returns null; zero or negative attempts return null at once.
        repeat(attempts) {
            EmptyRegistry.tag(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            // Each attempt gets a fresh unbounded channel, so senders never suspend and an answer
            // meant for an earlier attempt cannot land here.
            val channel = Channel<LoadKey?>(Channel.UNLIMITED)
            try {
                // On timeout the block is cancelled and its finally still unregisters the channel.
                // A null sent into the channel looks the same as a timeout.
                val found = withTimeoutOrNull(5500L) {
                    // 等待回调把结果送入通道
                    observers.add(channel)
                    try {
                        channel.receive()
                    } finally {
                        observers.remove(channel)
                    }
                }
                // No key means the next attempt runs, a key arriving after selectedIndex moved
                // away from token is dropped, and otherwise the key is returned.
                if (found == null) {
                    EmptyRegistry.tag(Strings.decode(byteArrayOf()))
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                } else if (token != selectedIndex) {
                    channel.cancel()
                    return null
                } else {
                    EmptyRegistry.tag(Strings.decode(byteArrayOf()))
                    Strings.decode(byteArrayOf())
                    channel.cancel()
                    return found
                }
            } catch (e: Exception) {
                // An exception in one attempt is swallowed and the loop continues with the next
                // attempt.
                EmptyRegistry.tag(Strings.decode(byteArrayOf()))
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                e.message
            } finally {
                channel.cancel()
            }
        }
        EmptyRegistry.tag(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        return null
    }

    fun submitItems(items: List<PreloadItem>, preloader: DramaPreloader) {
        // 如果网络已断开，没必要预加载，直接清理状态
        if (ConnectionStateProvider.currentState() == NetworkState.NETWORK_DISCONNECTED) {
            EmptyRegistry.tag(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            clearResults()
            return
        }
        if (items.isEmpty()) {
            EmptyRegistry.tag(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            clearResults()
            return
        }
        // For the same list, the current result and any running job are left untouched.
        if (results == items) {
            EmptyRegistry.tag(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            return
        }

        // 日志用的预览列表
        val previewList = items.map { it.drama.sourceId + if (it.drama.hasSubtitle()) Strings.decode(byteArrayOf()) else "" }
        EmptyRegistry.tag(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        previewList.toString()

        // 缓存当前结果
        this.results = items

        // 优先检查已预加载的项目
        val preloadedItems = ArrayList<PreloadItem>()
        // The split keeps input order within each group. Because results was stored above,
        // resubmitting this list while preloadSync runs stops at the equality check.
        val normalItems = ArrayList<PreloadItem>()
        items.forEach { item ->
            if (item.drama.hasSubtitle()) {
                preloadedItems.add(item)
            } else {
                normalItems.add(item)
            }
        }

        // 先检查preloadedItems列表中是否有预加载的项目
        val binding = preloadedItems.firstNotNullOfOrNull { item ->
            preloader.pageFor(item.drama.sourceId)?.let { newBinding ->
                // 创建新的绑定并复制关键信息
                newBinding.copyWith(item)
            }
        } ?: normalItems.firstNotNullOfOrNull { item ->
            preloader.pageFor(item.drama.sourceId)?.let { newBinding ->
                // 创建新的绑定并复制关键信息
                newBinding.copyWith(item)
            }
        }
        // Example: for items [A without subtitle, B with subtitle], both with ready pages, B's
        // page is copied with B's item.
        if (binding != null) {
            EmptyRegistry.tag(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            binding.source.drama.sourceId
            Strings.decode(byteArrayOf())
            selectedIndex++
            result.setValue(binding)
            return
        }

        // 否则提交占位并延迟加载
        result.setValue(null)
        // The job stops when the ViewModel is cleared, because viewModelScope is cancelled then.
        job = viewModelScope.launch {
            preloadSync(items, this@PreloadViewModel, preloader)
        }
    }
    /**
     * Also resets results, so the same list submitted later is processed again instead of skipped.
     */
    fun clearResults() {
        results = emptyList()
        result.setValue(null)
    }

    public override fun onCleared() {
        callbacks.clear()
        job?.cancel(); job = null
        observers.clear()
        clearResults()
    }
}
