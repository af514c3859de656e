package app.flow

import app.data.DramaItem
import app.data.ErrorOutcome as FeedError
import app.data.ErrorCode as FeedErrorCode
import app.data.FeedPage
import app.data.FeedResult
import app.drama.BaseNavigator
import app.result.hasMorePages
import app.result.pageItems
import app.core.AppUtils as AppState
import app.text.Strings
import kotlinx.coroutines.withTimeoutOrNull
import java.util.ArrayList

abstract class FeedSource(
    val cacheable: Boolean,
    val cacheLoader: CacheLoader
) : BaseNavigator(1) {
    val recent = PagingState()
    val pending = PagingState()
    val failed = PagingState()
    val cached = PagingState()
    val pageQueue = PagingState()

    abstract fun loadPage(page: Int, callback: PageCallback)

    suspend fun fetchPage(page: Int): FeedResult {
        val paging = pageQueue
        if (!paging.hasMore) return FeedPage(ArrayList<DramaItem>(), false)
        val first = withTimeoutOrNull(10000L, PageRequest(page, this)) ?: FeedError(FeedErrorCode.FAILED)
        paging.loadedCount += pageItems(first)?.size ?: 0
        paging.hasMore = hasMorePages(first)
        val provider = cacheLoader
        // Message texts below are looked up but not used.
        if (!pageItems(first).isNullOrEmpty()) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            provider.name
            Strings.decode(byteArrayOf())
            return first
        }
        if (!paging.hasMore && paging.loadedCount != 0) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            provider.name
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            return FeedPage(ArrayList<DramaItem>(), false)
        }
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        provider.name
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        // No items yet and more may follow: request the page once more.
        return withTimeoutOrNull(10000L, PageRetryRequest(page, this)) ?: FeedError(FeedErrorCode.FAILED)
    }

    suspend fun loadItems(page: Int): FeedResult {
        if (!AppState.isReady()) return FeedError(FeedErrorCode.DISABLED)
        val result = fetchPage(page)
        val items = pageItems(result)
        if (items != null) {
            onItemsLoaded(items.map { it.id })
        }
        return result
    }

    open fun resetPaging() {
        recent.reset()
        pending.reset()
        failed.reset()
        cached.reset()
        pageQueue.reset()
    }
}
