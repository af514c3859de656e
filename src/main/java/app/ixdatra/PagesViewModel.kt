/*
 * Exposes page-loading results and a status code, and runs at most one refresh at a time on
 * viewModelScope. While hasMore is true, each refresh fetches through search and publishes the
 * outcome. Once a successful result reports no more pages, the next refresh loads the full list
 * through EpisodeListRefresher on IO instead. refreshJob is shared between refresh and loadAll,
 * and is cleared on completion so another refresh can start.
 */
package app.ixdatra

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ErrorOutcome as ErrorResult
import app.data.Outcome as PageResult
import app.data.SuccessResult
import app.flow.PagingState
import app.text.Strings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 页面加载 ViewModel：持有加载结果、状态与逐页加载控制。
 */
class PagesViewModel : ViewModel() {
    /**
     * Null until the first load publishes; it then holds either an ErrorResult or a SuccessResult.
     */
    val resultLiveData = MutableLiveData<PageResult?>(null)
    /**
     * Starts at 0, becomes 2 after a success, or takes the error code number after a failed forced
     * reload.
     */
    val statusLiveData = MutableLiveData(0)

    private val search = MultiSourceSearch(PagingState())

    /**
     * Chooses the branch in refresh: true means paged loading, and false means loadAll.
     */
    private var hasMore = true
    /**
     * Collects the sourceIds of every successful page, and the set drops duplicates; for example
     * {a} plus a page of [a, b] gives {a, b}.
     */
    private val loadedPages = mutableSetOf<Any?>()

    private var refreshJob: Job? = null

    fun refresh(forceReload: Boolean) {
        // A call made while a refresh is running is dropped rather than queued.
        if (refreshJob != null) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            return
        }
        refreshJob = viewModelScope.launch {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            if (hasMore) {
                loadPage(forceReload)
            } else {
                loadAll()
            }
        }.apply {
            // Runs on normal completion, failure or cancellation alike, so refreshJob never stays
            // set after the job ends.
            invokeOnCompletion {
                refreshJob = null
            }
        }
    }

    private suspend fun loadPage(forceReload: Boolean) {
        // forceReload is passed as reset, so a forced refresh asks search to start over.
        val result = search.fetchAll(reset = forceReload)
        when (result) {
            is ErrorResult -> {
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                // 仅强制刷新失败时更新状态
                if (forceReload) {
                    // A null errorCode sets the status to null.
                    statusLiveData.value = result.errorCode?.number
                }
            }
            is SuccessResult -> {
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                result.value.size
                Strings.decode(byteArrayOf())
                result.value.take(5).map { it.sourceId }.toString()
                loadedPages.addAll(result.value.map { it.sourceId })
                // A false value here sends the next refresh to loadAll.
                hasMore = result.hasMore
                statusLiveData.value = 2
            }
        }
        // Both the error and the success outcome are published.
        resultLiveData.value = result
    }

    // 没有更多分页时：取消当前刷新任务，在 IO 线程加载全部条目并作为结果发布。
    private suspend fun loadAll() {
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        refreshJob?.cancel()
        refreshJob = null
        val merged = withContext(Dispatchers.IO) { EpisodeListRefresher(this@PagesViewModel).load() }
        // The merged list is copied into a mutable list and marked as having no more pages.
        resultLiveData.value = SuccessResult(merged.toMutableList(), false)
    }
}
