/*
 * Keeps shared candidate lists of drama items (tag, category, personal, similar, hot, recommend,
 * plus a cache) and picks the next unseen item to play. refreshFeed starts background loads on the
 * IO dispatcher and clears any list whose first item is in a different language from the current
 * item. pickItem first waits for fetchAllSources to fill the empty lists, then tries similar, hot,
 * the feed lists and the cache in that order, skipping seen ids and the current item. The job
 * fields tie the refresh path to each source's loading state.
 */
package app.eltario

import android.util.Log
import app.core.AppUtils
import app.coroutine.FallbackLoader
import app.data.DramaItem
import app.data.Outcome
import app.result.unwrap
import app.text.Strings
import app.util.SharedLists
import com.bytedance.sdk.ixdatra.api.PSSDK
import j.drama.play.jowosdk.sdk.JOWOSdk
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

object RecommendFeed {

    private val sourceLoader = SourceLoader()
    private val fallbackLoader = FallbackLoader()

    /** 缓存的短剧数据，用于填充候补位 */
    val cachedItems = ArrayList<DramaItem>()
    /**
     * Cleared on every refresh and read by collectUnseenItems as the lowest feed tier, together
     * with personalItems.
     */
    val recommendItems: MutableList<DramaItem> = SharedLists.create()

    /** 分类推荐候补项（同分类下的短剧） */
    val categoryItems: MutableList<DramaItem> = SharedLists.create()
    /** 用户个性化推荐候补项（基于用户偏好的推荐） */
    val personalItems: MutableList<DramaItem> = SharedLists.create()
    /** 标签Feed候补项（基于标签的推荐） */
    val tagItems: MutableList<DramaItem> = SharedLists.create()
    /** 热门短剧候补项（热门全局短剧） */
    val hotItems: MutableList<DramaItem> = SharedLists.create()
    /** 相似短剧候补项（与当前播放相似的短剧） */
    val similarItems: MutableList<DramaItem> = SharedLists.create()

    /**
     * Page size for both feed requests in refreshFeed, which always ask for page 1.
     */
    val pageSize = 30
    private var refreshJob: Job? = null
    /**
     * A job field is non-null while its load runs. The tag, category and hot jobs block a second
     * load from starting; refreshJob and similarFeedJob are cancelled and replaced on each refresh
     * instead.
     */
    internal var categoryFeedJob: Job? = null
    private var similarFeedJob: Job? = null
    internal var hotFeedJob: Job? = null
    internal var tagFeedJob: Job? = null

    // ── 推荐Feed加载 ──

    fun refreshFeed(item: DramaItem, isDoneLoading: Boolean) {
        // When disabled, the whole refresh is skipped and every list keeps its old contents.
        if (!AppUtils.isEnabled()) return

        // 加载标签Feed候补
        if (tagItems.isNotEmpty() && !AppUtils.isSameLanguage(item.language, tagItems[0].language)) {
            tagItems.clear()
        }
        if (tagItems.isEmpty() && tagFeedJob == null) {
            // The empty exception handler swallows load failures. invokeOnCompletion resets the
            // job to null on success, failure or cancel, so a later refresh can retry. The fetched
            // value is not stored here.
            CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
                sourceLoader.fetchTagSource()
            }.also { tagFeedJob = it }.invokeOnCompletion { tagFeedJob = null }
        }

        // 加载分类推荐
        if (categoryItems.isNotEmpty() && !AppUtils.isSameLanguage(item.language, categoryItems[0].language)) {
            categoryItems.clear()
        }
        if (categoryItems.isEmpty() && categoryFeedJob == null) {
            CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
                sourceLoader.fetchCategorySource()
            }.also { categoryFeedJob = it }.invokeOnCompletion { categoryFeedJob = null }
        }

        // 个性化推荐
        if (personalItems.isNotEmpty() && !AppUtils.isSameLanguage(item.language, personalItems[0].language)) {
            personalItems.clear()
        }
        personalItems.clear()
        // The personal load is always restarted, and any previous run is cancelled first.
        refreshJob?.cancel()
        refreshJob = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
            sourceLoader.fetchSource(item, allowCache = false)
        }
        recommendItems.clear()

        // 按分类或标签请求Feed列表
        if (item.sourceType == DramaItem.SOURCE_SHORT_PLAY) {
            item.resolveIxdaTra()?.let { play ->
                val categoryIds = play.categories.map { it.id }
                PSSDK.requestFeedListByCategoryIds(categoryIds, null, 1, pageSize, CategoryFeedListener())
            }
        } else {
            item.resolveDramaInfo()?.let { info ->
                val tags = info.tagInfos ?: emptyList()
                JOWOSdk.requestFeedListByTagIds(
                    1, pageSize, tags.map { it.tagId }.toCollection(ArrayList()),
                    CategoryFeedListener()
                )
            }
        }

        // 相似短剧Feed
        if (isSimilarEligible(item, isDoneLoading)) {
            if (similarItems.isNotEmpty() && !AppUtils.isSameLanguage(item.language, similarItems[0].language)) {
                similarItems.clear()
            }
            // The similar load restarts on every eligible refresh. The hot load starts only when
            // its list is empty and no hot job is running.
            similarFeedJob?.cancel()
            similarFeedJob = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
                sourceLoader.fetchSource(item, allowCache = true)
            }

            // 热门短剧Feed
            if (hotItems.isNotEmpty() && !AppUtils.isSameLanguage(item.language, hotItems[0].language)) {
                hotItems.clear()
            }
            if (hotItems.isEmpty() && hotFeedJob == null) {
                CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
                    fallbackLoader.fetchHotSource()
                }.also { hotFeedJob = it }.invokeOnCompletion { hotFeedJob = null }
            }
        }
    }

    // ── 轮询选取 ──

    fun collectUnseenItems(seenIds: Set<String>): ArrayList<DramaItem> {
        // Unseen tag and category items are used first. Personal and recommend items are read only
        // when that pool has no unseen item.
        val unseen = filterUnseen(tagItems + categoryItems, seenIds).ifEmpty {
            filterUnseen(personalItems + recommendItems, seenIds)
        }
        val seenK = HashSet<String>()
        // seenK.add returns false for an id already taken, so only the first occurrence is kept.
        // For example, ids [A, B, A] give [A, B].
        return unseen.filterTo(ArrayList<DramaItem>()) { seenK.add(it.sourceId) }
    }

    suspend fun loadMixedFeed(): List<DramaItem> {
        val seen = loadSeenIds()
        val batch = collectUnseenItems(seen)
        // With five or more feed items, no cached items are used. Otherwise unseen cached items
        // are appended, duplicates are dropped by id, and the list is capped at five. For example,
        // 3 feed items and 4 cached items sharing one id give 6 distinct items, trimmed to 5.
        if (batch.size >= 5) return batch.take(5)
        val cached = filterUnseen(cachedItems, seen)
        return (batch + cached).distinctBy { it.sourceId }.take(5)
    }

    /**
     * 选取下一部短剧：相似短剧 → 热门短剧 → feed流 → 缓存，
     * 跳过已看过的短剧和当前短剧
     */
    suspend fun pickItem(item: DramaItem, isDoneLoading: Boolean): DramaItem? {
        // 确保所有数据源都有候补数据
        fetchAllSources(item, isDoneLoading)

        val seen = loadSeenIds().toMutableSet()
        // Adding the current item's id means pickItem never returns the item already playing.
        seen.add(item.sourceId)

        // Step 1: 相似短剧候补（当前上下文优先）
        if (isSimilarEligible(item, isDoneLoading)) {
            val simItems = filterUnseen(
                similarItems.filter { it.sourceType == DramaItem.SOURCE_SHORT_PLAY }, seen
            )
            if (simItems.isNotEmpty()) return simItems.first()

            // 相似短剧用完 → 热门短剧补充
            val unseenHot = filterUnseen(hotItems, seen)
            if (unseenHot.isNotEmpty()) return unseenHot.first()
        }

        // Step 2: feed流数据（distinct去重）
        val unseen = collectUnseenItems(seen)
        if (unseen.isNotEmpty()) return unseen.first()

        // Step 3: 缓存候补
        return filterUnseen(cachedItems, seen).firstOrNull()
    }

    /**
     * 为空的数据源依次拉取：
     * 相似短剧、热门短剧（仅符合条件时）、分类推荐、标签Feed、个性化推荐
     */
    private suspend fun fetchAllSources(item: DramaItem, isDoneLoading: Boolean) {
        // 相似短剧候补
        if (isSimilarEligible(item, isDoneLoading) && similarItems.isEmpty()) {
            // A null result or unwrap leaves the list empty, so the next pick tries again. Unlike
            // the other lists, this one is cleared before adding.
            val items = (sourceLoader.fetchSource(item, allowCache = true) as Outcome?)?.unwrap()
            if (items != null) {
                similarItems.clear()
                similarItems.addAll(items)
                Log.d(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) + items.size)
            }
        }

        // 热门短剧候补
        if (isSimilarEligible(item, isDoneLoading) && hotItems.isEmpty()) {
            val items = fallbackLoader.fetchHotSource()?.unwrap()
            if (items != null) {
                hotItems.addAll(items)
                Log.d(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) + items.size)
            }
        }

        // 分类推荐候补
        if (categoryItems.isEmpty()) {
            // If the category load takes longer than 5000 ms it yields null, the list stays empty
            // and the pick continues with the other sources.
            val items = withTimeoutOrNull(5000L) { sourceLoader.fetchCategorySource() }?.unwrap()
            if (items != null) {
                categoryItems.addAll(items)
                Log.d(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) + items.size)
            }
        }

        // 标签Feed候补
        if (tagItems.isEmpty()) {
            val items = sourceLoader.fetchTagSource()?.unwrap()
            if (items != null) {
                tagItems.addAll(items)
                Log.d(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) + items.size)
            }
        }

        // 个性化推荐候补
        if (personalItems.isEmpty()) {
            val items = (sourceLoader.fetchSource(item, allowCache = false) as Outcome?)?.unwrap()
            if (items != null) {
                personalItems.addAll(items)
                Log.d(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) + items.size)
            }
        }
    }

    // ── 辅助 ──

    suspend fun loadSeenIds(): Set<String> = withContext(Dispatchers.IO) {
        // Reads the stored records on the IO dispatcher; their sourceIds form the seen set.
        AppUtils.getConfig().findByGroup(null)
    }.map { it.sourceId }.toSet()

    private fun filterUnseen(candidates: List<DramaItem>, seenIds: Set<String>): ArrayList<DramaItem> {
        // Keeps the order of the candidates, so first() in pickItem follows the order the source
        // gave.
        return candidates.filterTo(ArrayList<DramaItem>()) { it.sourceId !in seenIds }
    }

    private fun isSimilarEligible(item: DramaItem, isDoneLoading: Boolean): Boolean {
        // All three conditions must hold: loading is done, the region is eligible and the item
        // comes from the short-play source.
        return isDoneLoading && AppUtils.isRegionEligible() && item.sourceType == DramaItem.SOURCE_SHORT_PLAY
    }
}
