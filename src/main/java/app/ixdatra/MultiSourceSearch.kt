/*
 * Builds a page of drama items by trying up to three sources in turn: a paged fetch, a URL fetch
 * and then loadSource(2). Each stage updates its own paging state before later stages run, and a
 * stage's items may be carried into the next stage or returned at once. On a refresh,
 * resolveResults passes items through mergeItems and InstallTimeTracker and records their ids.
 * fetchAll needs pageIndex to be set to a PagingState first.
 */
package app.ixdatra

import app.coroutine.LocalDramaLoader
import app.core.AppUtils
import app.core.ConfigDelegates
import app.core.InstallTimeTracker
import app.core.ItemSyncer
import app.data.DramaItem
import app.data.ErrorOutcome as ErrorResult
import app.data.ItemsResult
import app.data.Outcome as PageResult
import app.data.ErrorCode as ResultCode
import app.drama2.FetchItemsCoroutine
import app.flow.BaseSearch
import app.flow.IndexComparator
import app.flow.PageLoader
import app.flow.PagingState
import app.holder.EmptyRegistry
import app.result.errorOf
import app.result.hasMore
import app.result.itemsOf
import app.eltario.SourceLoader
import app.text.Strings as Decoder
import codec.ErrorMerger
import kotlinx.coroutines.withTimeoutOrNull

/**
 * mode only changes clearAll, where 0 also resets pageIndex.
 */
class MultiSourceSearch(@JvmField val mode: Int) : BaseSearch() {

    // Holds a PagingState; assigned from outside this class.
    @JvmField
    var pageIndex: Any? = null

    /**
     * Returns from the first stage that yields usable items, except on a refresh where the items
     * so far number exactly one.
     */
    suspend fun fetchAll(isRefresh: Boolean): PageResult {
        val ps = pageIndex as PagingState

        if (!AppUtils.isRegionEligible()) return ErrorResult(ResultCode.ERROR_ONE)
        // Clearing runs before the stages read ps.hasMore, so a refresh in mode 0 starts the paged
        // fetch from a reset state.
        if (isRefresh) clearAll()

        var firstResult: PageResult = ErrorResult(ResultCode.ERROR_FOUR)

        if (ps.hasMore) {
            // A fetch that takes more than 5 seconds is treated as ERROR_FOUR, and that result
            // still updates ps below.
            val raw = withTimeoutOrNull(5_000) { fetchPage() } ?: ErrorResult(ResultCode.ERROR_FOUR)
            val hasItems = raw.itemsOf()?.isNotEmpty() == true

            ps.loadedCount += (raw.itemsOf()?.size ?: 0)
            ps.hasMore = raw.hasMore()

            if (hasItems) {
                // On a refresh, a single item is held and not returned. For example, a one-item
                // page goes on to the URL stage instead of being returned at once.
                if (raw.itemsOf()?.size != 1 || !isRefresh) {
                    raw.itemsOf()?.let { items -> rememberIds(items.map { it.sourceId }) }
                    return resolveResults(raw, isRefresh)
                }
                firstResult = raw
            }
        }

        // state comes from BaseSearch and tracks the URL fetch apart from ps.
        if (state.hasMore) {
            val raw = withTimeoutOrNull(10_000) { fetchUrl() } ?: ErrorResult(ResultCode.ERROR_FOUR)
            val hasItems = raw.itemsOf()?.isNotEmpty() == true
            state.loadedCount += (raw.itemsOf()?.size ?: 0)
            state.hasMore = raw.hasMore()

            if (hasItems) {
                Decoder.decode(byteArrayOf())
                Decoder.decode(byteArrayOf())

                // Items held from the paged stage come first, so a held page item of 1 plus 3 URL
                // items gives a list of 4.
                val combined = (firstResult.itemsOf().orEmpty() + raw.itemsOf().orEmpty()).toMutableList()
                // A combined result returned here is marked as having more items whatever raw
                // reported.
                if (firstResult.itemsOf()?.size != 1 || !isRefresh) {
                    return resolveResults(ItemsResult(combined, true), isRefresh)
                }
                firstResult = ItemsResult(combined, raw.hasMore())
            }
        }

        val childResult = loadSource(2)
        val finalCode = ResultCode.NO_ERROR
        val combinedError = ErrorMerger.mergeErrors(firstResult.errorOf(), childResult.errorOf())

        // Any error from either the held result or loadSource(2) replaces all collected items with
        // an error result.
        return if (combinedError != null) {
            EmptyRegistry.register(Decoder.decode(byteArrayOf()))
            Decoder.decode(byteArrayOf())
            ErrorResult(combinedError)
        } else {
            val allItems = (firstResult.itemsOf().orEmpty() + childResult.itemsOf().orEmpty()).toMutableList()
            // More items remain if either part reports more.
            val combinedHasMore = firstResult.hasMore() || childResult.hasMore()
            resolveResults(ItemsResult(allItems, combinedHasMore), isRefresh)
        }
    }

    suspend fun resolveResults(result: PageResult, refresh: Boolean): PageResult {
        // Non-refresh calls and error results pass through unchanged.
        if (!refresh || result !is ItemsResult) return result
        val merged = mergeItems(result.value)
        val filtered = InstallTimeTracker.filterItems(merged).toMutableList()
        rememberIds(filtered.map { it.sourceId })
        return ItemsResult(filtered, result.hasMore)
    }

    override fun clearAll() {
        super.clearAll()
        when (mode) {
            0 -> (pageIndex as PagingState).reset()
        }
    }

    // Puts cached, configured-source and local items ahead of publicItems, keeping the first item per id.
    suspend fun mergeItems(publicItems: List<DramaItem>): List<DramaItem> {
        val cached = PageLoader.loadPageIds()
        // Outside the CN region, and also with a blank language or no matching config item, only
        // cached ids are put ahead of publicItems.
        if (!AppUtils.isCnRegion()) {
            return (cached + publicItems).distinctBy { it.sourceId }.toMutableList()
        }

        val lang = ConfigDelegates.getSecondString()
        if (lang.isBlank()) {
            return (cached + publicItems).distinctBy { it.sourceId }.toMutableList()
        }

        val myItem = AppUtils.getConfig().queryByLanguage(lang)?.takeIf {
            it.sourceType == Decoder.decode(byteArrayOf()) && AppUtils.isSameAsCurrentLanguage(
                    it.language)
        } ?: return (cached + publicItems).distinctBy { it.sourceId }.toMutableList()

        // Only version 1 items are synced; if the sync returns null, the original item is kept.
        val syncedItem = if (myItem.version != 1) {
            myItem
        } else {
            ItemSyncer.syncItem(myItem) ?: myItem
        }

        // The check runs after syncing, so the item is added only if its version is still 1.
        val isV1 = syncedItem.version == 1
        val rawResult = SourceLoader().fetchSource(syncedItem, true)
        val csItems = rawResult?.itemsOf().orEmpty()
            .filter { it.sourceType == Decoder.decode(byteArrayOf()) }
        val localResult = LocalDramaLoader().loadLocal()
        val localItems = localResult?.itemsOf().orEmpty()

        val result = mutableListOf<DramaItem>()
        if (isV1) result.add(syncedItem)
        result.addAll(cached)
        result.addAll(csItems)
        result.addAll(localItems)
        result.addAll(publicItems)
        return result.distinctBy { it.sourceId }.toMutableList()
    }

    suspend fun fetchSortedItems(items: List<DramaItem>): ItemsResult {
        // FetchItemsCoroutine runs on the IO dispatcher, and its output is then ordered by
        // IndexComparator against the input list.
        val fetched = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            FetchItemsCoroutine(items)
        }
        val sorted = fetched.sortedWith(IndexComparator(1, items)).toMutableList()
        // The sorted result always reports that no more items remain.
        return ItemsResult(sorted, false)
    }
}
