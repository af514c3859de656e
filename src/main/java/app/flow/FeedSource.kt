/*
 * Abstract base for a drama feed that pages items in under timeouts and keeps five separate
 * PagingState records. loadItems checks that the SDK initialised, delegates to fetchPage and
 * reports the ids of loaded items through onItemsLoaded. fetchPage works only on pageQueue: it
 * advances the offset by the number of items received, overwrites hasMore from the latest result,
 * and then returns the page, returns an empty final page, or requests the page once more. clearAll
 * resets all five states together.
 */
package app.flow

import app.data.DramaItem
import app.data.ErrorOutcome as FeedError
import app.data.ErrorCode
import app.data.ValueOutcome as FeedPage
import app.data.FeedResult
import app.drama.BaseNavigator
import app.drama.SdkManager
import app.result.ResultUnwrapper.hasMore as hasMorePages
import app.result.ResultUnwrapper.items as pageItems
import app.text.Strings
import kotlinx.coroutines.withTimeoutOrNull
import java.util.ArrayList

abstract class FeedSource(
    val cacheable: Boolean,
    val cacheLoader: CacheLoader
) : BaseNavigator(1) {
    /**
     * FetchAllLambda reads pending and PageFlowLambda reads cached; within this class only
     * pageQueue drives paging.
     */
    val recent = PagingState()
    val pending = PagingState()
    val failed = PagingState()
    val cached = PagingState()
    val pageQueue = PagingState()

    abstract fun requestFeed(blockId: Int, handler: PageClickHandler): Unit?

    suspend fun fetchPage(page: Int): FeedResult {
        val paging = pageQueue
        // After a page has reported no more items, each further call returns an empty final page
        // without making a request.
        if (!paging.hasMore) return FeedPage(ArrayList<DramaItem>(), false)
        // A 10 s timeout, or a null result from the request, becomes ERROR_FOUR; for example,
        // offset 20 plus a 10-item page gives 30, and a result without an item list adds 0.
        val first = withTimeoutOrNull(10000L, PageRequest(page, this)) ?: FeedError(ErrorCode.ERROR_FOUR)
        paging.offset += pageItems(first)?.size ?: 0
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
        // An empty result after earlier items, with nothing more to come, means the feed has
        // ended, so an empty final page is returned instead of a retry.
        if (!paging.hasMore && paging.offset != 0) {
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
        return withTimeoutOrNull(10000L, PageRetryRequest(page, this)) ?: FeedError(ErrorCode.ERROR_FOUR)
    }

    suspend fun loadItems(page: Int): FeedResult {
        // No request is made unless SDK initialisation succeeded; otherwise ERROR_ONE is returned
        // straight away.
        if (!SdkManager.getInstance().initSuccess) return FeedError(ErrorCode.ERROR_ONE)
        val result = fetchPage(page)
        val items = pageItems(result)
        if (items != null) {
            // Every item must be a DramaItem, because each one is cast before its id is taken.
            onItemsLoaded(items.map { (it as DramaItem).id })
        }
        return result
    }

    /** Two pages' items as one list, each drama once (by its source id), in their order. */
    fun mergeItems(items: List<Any?>): List<Any?> = items.distinctBy { (it as? DramaItem)?.sourceId ?: it }

    /** loadItems under the name the decompiled steps (RetryContinuation, FetchListLambda...) call. */
    suspend fun fetchAll(page: Int): FeedResult = loadItems(page)

    /**
     * Open so that subclasses can reset more state; resetting all five records together keeps them
     * consistent.
     */
    open fun clearAll() {
        recent.reset()
        pending.reset()
        failed.reset()
        cached.reset()
        pageQueue.reset()
    }
}
