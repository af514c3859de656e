/*
 * Builds a feed of DramaItem lists from several paged sources and keeps a short list of item ids
 * that were shown first, so later batches can leave them out. loadAll tries fetchFirst,
 * fetchSecondary, fetchTertiary and fetchWithTimeout in that order and stops at the first one that
 * returns true. Each of them merges its response into a buffer owned by the caller, and
 * mergeUnique empties that buffer. The fields delivered, hasEnough, items and cachedJson are
 * shared by every loader and decide whether a call shows a first group of six or only the
 * remainder. clearAll resets that shared state and the paging of this class, and it reloads the
 * stored id list for the current language.
 */
package app.feed

import android.util.Log
import w1.ApiUtils
import app.data.BannerSection
import app.data.DramaItem
import json.JsonProvider
import app.data.LoadError
import app.data.ErrorOutcome as LoadFailure
import app.data.Outcome as LoadResult
import app.data.ValueOutcome as LoadSuccess
import app.result.ResultUnwrapper
import app.drama.list.ItemsOrdering
import app.core.AppUtils as ItemsSorter
import app.errors.ErrorMerger as Errors
import cache.CacheExpiry as EventLogger
import app.flow.ItemsRepository
import app.flow.PagingBase
import app.flow.PagingState
import section.SectionItem as Loader
import prefs.PrefDelegates
import app.flow.IndexComparator as FeedComparator
import coroutine.ScopeHolder as SecondarySource
import app.text.Strings
import fenteren.surgenc.advanndin.irrndou.coexianeou.vacatpanio.vibstan.SdkBannerListToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Paging sources are read through ApiUtils, and the banner comes from a Loader instance; every
 * loader reads and writes the same flags on this instance.
 */
class ContentFragment : PagingBase() {

    // ── Private state ─────────────────────────────────────────────────────────

    private val cacheKey by lazy { Strings.decode(byteArrayOf()) + app.core.AppUtils.getLanguageCode() }

    /** Persisted JSON of the ids delivered first. */
    private var cachedJson: String by PrefDelegates.preference("", cacheKey as String)

    /** Paging state of the first and the retry source. */
    val pageCache  = PagingState()
    /**
     * Only fetchWithTimeout reads and advances this state, while pageCache belongs to fetchFirst;
     * clearAll resets both.
     */
    private val retryCache = PagingState()

    /** True once any items have been delivered to the UI this session. */
    private var delivered = false

    var job: Job? = null

    /** True once the banner loader has returned enough items. */
    private var hasEnough = false

    /** Ids of the items delivered first. */
    private var items: List<String> = emptyList()

    /**
     * Created on the first fetchPrimary call; that same instance supplies the list and also the
     * banner title and subtitle.
     */
    private val loaderLazy = lazy { Loader() }
    /**
     * Only fetchSecondary uses this; its pagingState both gates the call and records how far that
     * source has been read.
     */
    private val statsLazy = lazy { SecondarySource() }

    /**
     * Resets the paging state and reloads the cached id list, or clears it when the
     * cache key holds nothing.
     */
    override fun clearAll() {
        // The base reset runs before any of this class's own state is cleared or reloaded.
        super.clearAll()

        // When EventLogger reports the language-specific key as expired, the stored id list is
        // wiped from storage as well as from memory; otherwise it is parsed back.
        if (EventLogger.isExpired(cacheKey as String)) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            ItemsSorter.getLanguageCode()
            Strings.decode(byteArrayOf())
            cachedJson
            cachedJson = ""
            items = emptyList()
        } else {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            ItemsSorter.getLanguageCode()
            Strings.decode(byteArrayOf())
            cachedJson
            // Any exception thrown while parsing falls back to an empty list instead of
            // propagating.
            items = runCatching {
                val type = SdkBannerListToken().type
                JsonProvider.gson().fromJson<List<String>>(cachedJson, type)
            }.getOrDefault(emptyList())
        }

        // Clearing both flags lets the next fetchBatch, loadCached or fetchPrimary call deliver a
        // fresh first group or banner.
        pageCache.reset()
        retryCache.reset()
        delivered = false
        hasEnough = false
    }

    // ── Static helpers ────────────────────────────────────────────────────────

    private fun deliverOrEmpty(
        list: MutableList<DramaItem>,
        onOptimal: (LoadResult?) -> Unit,
        suppressEmpty: Boolean
    ): Boolean {
        // Passing an empty first list to mergeUnique removes duplicates from the buffer and orders
        // it, and it also empties the caller's buffer. The method returns true only when it
        // delivered items, and it reports them with hasMore set to false.
        if (list.isNotEmpty()){
            val unique = mergeUnique(emptyList(),list)
            if (unique.isNotEmpty()){
                mergeAndStore(unique.map { it.sourceId })
                onOptimal(LoadSuccess(unique, false))
                return true
            }
        }
        // Nothing to deliver: report an empty success unless suppressed
        if (!suppressEmpty){
            // With suppressEmpty false, an empty success is still reported, yet the method returns
            // false so the caller can tell that nothing was shown.
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            onOptimal(LoadSuccess(ArrayList<DramaItem>(), false))
        }
        return false
    }

    companion object {

        /** Merges both lists without duplicate ids, orders the result and clears [b]. */
        fun mergeUnique(
            a: List<DramaItem>,
            b: MutableList<DramaItem>,
        ): MutableList<DramaItem> {
            // Each id is kept only at its first occurrence, so items in a win over items in b. For
            // example, a=[p,q] and b=[q,r] give [p,q,r] before ordering, and b ends up empty, so a
            // later call with the same buffer adds nothing.
            val seen = HashSet<String>()
            val unique = (a + b).filter { seen.add(it.sourceId) }
            val result = ItemsOrdering.order(unique).toMutableList()
            b.clear()
            return result
        }

    }

    /**
     * Combines two source results into one, and on the first call of a session it also shows a
     * first group through onOptimal and returns the rest.
     */
    suspend fun fetchBatch(
        suppressEmpty: Boolean,
        a: LoadResult,
        b: LoadResult,
        onOptimal: (List<DramaItem>) -> Unit,
    ): LoadResult {

        // An error in either input makes the whole batch a failure before any data is read.
        val error = Errors.merge(ResultUnwrapper.errorOf(a), ResultUnwrapper.errorOf(b))
        if (error != null) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            return LoadFailure(error)
        }

        val f = ResultUnwrapper.dataOf<DramaItem>(a) ?: emptyList()
        val s = ResultUnwrapper.dataOf<DramaItem>(b) ?: emptyList()

        val result: List<DramaItem>
        // ── Nothing delivered yet: pick the first items from both sources ──
        if (this.items.isEmpty() && !delivered) {
            // This branch runs only while no ids are remembered and nothing has been shown yet in
            // this session.
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())

            // At most ten items are taken from each source, mixed at random, and six of them are
            // shown. For example, f=15 and s=4 give a pool of 14, so 6 are shown and 8 remain.
            val pool = (f.take(10) + s.take(10)).shuffled()
            val get = pool.take(6)

            val ids = get.map { it.sourceId }
            // The chosen ids are held in memory, persisted and recorded with ApiUtils.recordHit
            // before the callback runs, even when the list is empty.
            this.items = ids
            cachedJson = ItemsSorter.toJson(ids)
            ApiUtils.recordHit(cacheKey as String)
            onOptimal(get)

            // The delivered flag is set only when something was actually shown, so an empty first
            // pick lets a later call try again.
            if (get.isNotEmpty()){
                delivered = true
                mergeAndStore(get.map { it.sourceId })
            }

            // The remainder of the pool comes first, followed by the items beyond the first ten of
            // each source, shuffled separately. In the example above that is 8 + 5 = 13 items.
            result = pool.drop(6) + (f.drop(10) + s.drop(10)).shuffled()

            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            ItemsSorter.getLanguageCode()
            Strings.decode(byteArrayOf())
            cachedJson
            Strings.decode(byteArrayOf())
            get.map { it.sourceId }.toString()
            Strings.decode(byteArrayOf())
            result.map { it.sourceId }.toString()
        } else if (!suppressEmpty || delivered) {
            // Reached when items were already shown or when suppressEmpty is false. Remembered
            // first-group ids and seen ids are removed before shuffling.
            result = (f + s).filter { !this.items.contains(it.sourceId) && !isSeen(it.sourceId) }.shuffled()
        } else {
            // Reached when ids are remembered from storage, nothing has been shown this session
            // and suppressEmpty is set; the first group is then rebuilt from those ids.
            result = fetchFromSource(f, s, onOptimal)
        }

        if (result.isNotEmpty()) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            // hasMore is true when either source still reports more data.
            return LoadSuccess(
                result.toMutableList(),
                ResultUnwrapper.hasMore(a) || ResultUnwrapper.hasMore(b)
            )
        }
        // An empty result counts as success only when suppressEmpty is set and a first group of
        // ids exists; otherwise it becomes LoadError.EMPTY.
        if (suppressEmpty && this.items.isNotEmpty()) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            return LoadSuccess(ArrayList<DramaItem>(), false)
        }
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        return LoadFailure(LoadError.EMPTY)
    }

    /** Tries each source in turn until one delivers items. */
    suspend fun loadAll(
        suppressEmpty: Boolean,
        onItems: (List<DramaItem>) -> Unit,
        onResult: (LoadResult?) -> Unit,
        items: MutableList<DramaItem>,
    ) {
        // Order matters here: the buffer is emptied by the first source that merges it, so later
        // sources only see their own items.
        if (fetchFirst(onResult, items)) return
        if (fetchSecondary(onResult, onItems, items)) return
        if (fetchTertiary(onResult, onItems, items)) return
        fetchWithTimeout(suppressEmpty, onItems, onResult, items)
    }

    /** Loads the stored items, delivers the first six unless items were already delivered, and returns the rest. */
    suspend fun loadCached(
        onItems: (List<DramaItem>) -> Unit
    ): List<DramaItem>? {
        // Drops seen ids and then duplicate ids, keeping the first occurrence of each.
        val loaded = ItemsRepository.fetchAll()
        val fresh = loaded.filter { !isSeen(it.sourceId) }
        val seen = HashSet<String>()
        val unique = fresh.filter { seen.add(it.sourceId) }

        // An empty list gives a default split. If items were already shown, everything goes to
        // rest. Otherwise the first six are shown, so 10 unique items give 6 shown and 4 in rest.
        val split = if (unique.isEmpty()) {
            ItemSplit()
        } else if (delivered) {
            ItemSplit(rest = unique.toMutableList())
        } else {
            val first = unique.take(6)
            ItemSplit(first, unique.drop(first.size).toMutableList())
        }

        val shown = split.shown
        if (shown.isNotEmpty()) {
            onItems(shown)
            delivered = true
            mergeAndStore(shown.map { it.sourceId })
        }
        return split.rest
    }

    suspend fun loadStart(
        onItems: (List<DramaItem>) -> Unit,
        onBanner: (BannerSection?) -> Unit,
    ) {
        // The banner is requested first; fallbackLoad then does nothing if any loader has already
        // shown items.
        fetchPrimary(onBanner)
        fallbackLoad(onItems)
    }

    /**
     * Fetches items for the current ids, fills up to six with the given items,
     * delivers the best six and returns the remaining ones.
     */
    private suspend fun fetchFromSource(
        f: List<DramaItem>,
        s: List<DramaItem>,
        onOptimal: (List<DramaItem>) -> Unit,
    ): List<DramaItem> {
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        items.toString()

        // current keeps the remembered ids from before this call, because items is replaced
        // further down.
        val all = f + s
        val current = items

        // After 5 seconds without a response the batch becomes an empty mutable list, so the
        // top-up step below still works.
        val a = withTimeoutOrNull(5000L) {
            ApiUtils.loadBatch(current)
        } ?: ArrayList()

        val fetchedIds = a.map { it.sourceId }
        // Candidates whose ids were not returned by the batch form the pool that is used for
        // topping up and as the return value.
        var result = all.filter { !fetchedIds.contains(it.sourceId) }.shuffled()

        // Fills the batch up to six. For example, 2 fetched items leave 4 missing, so 4 candidates
        // move from result into a.
        if (a.size < 6) {
            val missing = 6 - a.size
            a.addAll(result.take(missing))
            result = result.drop(missing)
        }

        // Orders with FeedComparator(1, current) and keeps six; fetched items beyond six are
        // neither shown nor returned.
        val fetched = a.sortedWith(FeedComparator(1, current)).take(6)

        val finalIds = fetched.map { it.sourceId }
        // The new six ids replace the remembered list in memory and in storage.
        items = finalIds
        cachedJson = ItemsSorter.toJson(finalIds)
        onOptimal(fetched)
        if (fetched.isNotEmpty()) {
            delivered = true
            mergeAndStore(fetched.map { it.sourceId })
        }

        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        ItemsSorter.getLanguageCode()
        Strings.decode(byteArrayOf())
        fetched.map { it.sourceId }.toString()
        Strings.decode(byteArrayOf())
        result.map { it.sourceId }.toString()

        return result
    }

    // ── Primary fetch ─────────────────────────────────────────────────────────

    /** Delivers the banner section once the loader returns at least five items. */
    private suspend fun fetchPrimary(
        onOptimal: (BannerSection?) -> Unit
    ) {
        // Once a banner has been shown, later calls skip the loader.
        if (hasEnough) return

        val result = (loaderLazy.value as Loader).load(true)
        val list = ResultUnwrapper.dataOf<DramaItem>(result) ?: emptyList()

        // Fewer than five items means no banner: onOptimal gets null and the count is logged.
        if (list.size >= 5) {
            mergeAndStore(list.map { it.sourceId })
            onOptimal(
                BannerSection(
                    (loaderLazy.value as Loader).title,
                    (loaderLazy.value as Loader).subtitle,
                    list.toMutableList()
                )
            )
            hasEnough = true
        } else {
            hasEnough = false
            onOptimal(null)
            val suffix = if (list.isNotEmpty()) {
                Strings.decode(byteArrayOf()) + list.size
            } else {
                Strings.decode(byteArrayOf())
            }
            // The log tag and text come from the base class label plus the list count when the
            // list has items.
            Log.d(Strings.decode(byteArrayOf()), (label as String) + suffix)
        }
    }

    // ── Secondary fetch ──────────────────────────────────────────────────────

    /**
     * Calls the secondary loader, updates its paging state and merges new items
     * with [items]. Returns true if items were delivered and the caller should stop.
     */
    private suspend fun fetchSecondary(
        onOptimal: (LoadResult?) -> Unit,
        onOptimal2: (List<DramaItem>) -> Unit,
        items: MutableList<DramaItem>,
    ): Boolean {

        // Once this source reports no more data it is skipped, and the chain moves on.
        if (!(statsLazy.value as SecondarySource).pagingState.hasMore) return false

        // A timeout after 10 seconds is turned into LoadError.TIMEOUT, which contributes no items
        // to the paging count.
        val response = withTimeoutOrNull(10000L) {
            ApiUtils.loadSecondary(onOptimal2)
        } ?: LoadFailure(LoadError.TIMEOUT)

        // The page is advanced by the number of items received, not by one. For example, 20 items
        // add 20.
        val newItems = ResultUnwrapper.dataOf<DramaItem>(response)?.size ?: 0

        (statsLazy.value as SecondarySource).pagingState.page += newItems
        (statsLazy.value as SecondarySource).pagingState.hasMore = ResultUnwrapper.hasMore(response)

        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        ResultUnwrapper.dataOf<DramaItem>(response)?.size
        Strings.decode(byteArrayOf())
        (statsLazy.value as SecondarySource).pagingState.hasMore

        val f = unseenOf(response) ?: emptyList()

        // The unseen items from the response are merged with the caller's buffer, which is emptied
        // in the process.
        val merged = mergeUnique(f, items)
        if (merged.isNotEmpty()) {
            mergeAndStore(merged.map { it.sourceId })
            onOptimal(
                LoadSuccess(merged, true)
            )
            // Even after reporting items, this returns the delivered flag, so the chain continues
            // when no first group has been shown this session.
            return delivered
        }
        return false
    }

    // ── Tertiary fetch ────────────────────────────────────────────────────────

    private suspend fun fetchTertiary(
        onOptimal: (LoadResult?) -> Unit,
        onOptimal2: (List<DramaItem>) -> Unit,
        items: MutableList<DramaItem>,
    ): Boolean {
        // Uses the base class mainPaging as both gate and counter for this source.
        if (!mainPaging.hasMore) return false

        val response = withTimeoutOrNull(10000L) {
            ApiUtils.loadTertiary(onOptimal2)
        } ?: LoadFailure(LoadError.TIMEOUT)

        val newItems = ResultUnwrapper.dataOf<DramaItem>(response)
        mainPaging.apply {
            page += newItems?.size ?: 0
            hasMore = ResultUnwrapper.hasMore(response)
        }

        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        ResultUnwrapper.dataOf<DramaItem>(response)?.size
        Strings.decode(byteArrayOf())

        val f = unseenOf(response) ?: emptyList()
        val merged = mergeUnique(f, items)

        if (merged.isNotEmpty()) {
            mergeAndStore(merged.map { it.sourceId })
            onOptimal(
                LoadSuccess(merged, true)
            )
            // As in fetchSecondary, whether the chain stops depends on delivered and not on this
            // delivery.
            return delivered
        }
        return false
    }

    // ── Fallback ──────────────────────────────────────────────────────────────

    private suspend fun fallbackLoad(
        onOptimal: (List<DramaItem>) -> Unit
    ) {
        // ── Items were already delivered: skip the loader ──
        if (delivered) return

        // This source is given 3 seconds; a timeout is converted to a failure before unwrapping,
        // so it takes the logging branch.
        val response = withTimeoutOrNull(3000L) {
            ApiUtils.loadFallback()
        }

        val f = ResultUnwrapper.dataOf<DramaItem>(response ?: LoadFailure(LoadError.TIMEOUT))
        if (f != null && f.isNotEmpty()) {
            mergeAndStore(f.map { it.sourceId })
            onOptimal(f)
            delivered = true
        } else {
            Log.d(Strings.decode(byteArrayOf()), (label as String) + Strings.decode(byteArrayOf()))
        }
    }

    private suspend fun fetchWithTimeout(
        suppressEmpty: Boolean,
        onOptimal: (List<DramaItem>) -> Unit,
        onOptimal2: (LoadResult?) -> Unit,
        items: MutableList<DramaItem>,
    ) {
        // Once the retry source is exhausted, whatever is in the buffer is delivered, or an empty
        // success if the buffer is empty.
        if (!retryCache.hasMore) {
            deliverOrEmpty(items, onOptimal2, false)
            return
        }

        val response = withTimeoutOrNull(10000L) {
            // The running item count in retryCache is passed as the page value.
            ApiUtils.loadWithRetry(retryCache.page, suppressEmpty, onOptimal)
        } ?: LoadFailure(LoadError.TIMEOUT)

        retryCache.apply {
            page += ResultUnwrapper.dataOf<DramaItem>(response)?.size ?: 0
            hasMore = ResultUnwrapper.hasMore(response)
        }

        val found = unseenOf(response)
        if (found != null && found.isNotEmpty()) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            val merged = mergeUnique(found, items)
            mergeAndStore(merged.map { it.sourceId })
            onOptimal2(LoadSuccess(merged, ResultUnwrapper.hasMore(response)))
            return
        }

        // If this response exhausted the source with nothing new, the buffer is delivered
        // silently, or LoadError.EMPTY is reported when there is nothing.
        if (!retryCache.hasMore) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            if (!deliverOrEmpty(items, onOptimal2, true)) {
                onOptimal2(LoadFailure(LoadError.EMPTY))
            }
            return
        }

        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        // Otherwise a second attempt is made. A timeout here yields null, so only the buffer is
        // delivered with hasMore false.
        val second = withTimeoutOrNull(10000L) {
            ApiUtils.loadRetryFallback(suppressEmpty, onOptimal)
        }

        val secondItems = if (second != null) ResultUnwrapper.dataOf<DramaItem>(second) else null
        val merged = mergeUnique(secondItems ?: emptyList(), items)
        if (merged.isNotEmpty()) {
            mergeAndStore(merged.map { it.sourceId })
            onOptimal2(LoadSuccess(merged, if (second != null) ResultUnwrapper.hasMore(second) else false))
        } else {
            // When both the second attempt and the buffer are empty, its raw result is passed on,
            // and that result may be null.
            onOptimal2(second)
        }
    }

    private suspend fun fetchFirst(
        onOptimal: (LoadResult?) -> Unit,
        items: MutableList<DramaItem>,
    ): Boolean {
        // This is the only loader reading pageCache, which clearAll resets.
        if (!pageCache.hasMore) return false

        val response = withTimeoutOrNull(10000L) {
            ApiUtils.loadFirst(pageCache.page)
        } ?: LoadFailure(LoadError.TIMEOUT)

        val size = ResultUnwrapper.dataOf<DramaItem>(response)
        pageCache.apply {
            page += size?.size ?: 0
            hasMore = ResultUnwrapper.hasMore(response)
        }

        val f = unseenOf(response) ?: emptyList()
        val merged = mergeUnique(f, items)

        if (merged.isNotEmpty()) {
            mergeAndStore(merged.map { it.sourceId })
            onOptimal(LoadSuccess(merged, true))
            // Returns true only if items were merged and a first group has been shown in this
            // session.
            if (delivered) return true
        }
        return false
    }

}
