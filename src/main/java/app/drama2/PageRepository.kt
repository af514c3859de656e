/*
 * Builds the item list for page start: mergePages passes through region, configured-URL and
 * local-cache gates, and returns a mutable copy of the input if any of them fails. Otherwise it
 * syncs the cached entry, loads dubbed sources for it and then the full list, and puts these ahead
 * of the initial items. The object keeps no state; each call reads config and issues fresh loads.
 */
package app.drama2

import app.core.ConfigDelegates
import app.core.ItemSyncer
import app.core.AppUtils
import app.core.AppUtils as RegionUtils
import app.coroutine.DramaListLoader
import app.data.DramaItem
import app.data.Outcome
import app.holder.EmptyRegistry as AppLogger
import app.result.unwrap
import app.eltario.SourceLoader
import app.text.Strings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 页面数据仓库
 *
 * 负责合并页面初始化所需的各类条目：
 * - 本地发布页条目
 * - 配音源
 * - 全量列表
 */
object PageRepository {

    /**
     * 同步发布页条目
     *
     * 执行条件：
     * - version == 1
     *
     * 同步结果为空时返回原条目
     */
    suspend fun prefetchPage(item: DramaItem): DramaItem {
        // Entries with any other version skip the sync, and mergePages then also keeps them out of
        // the leading slot.
        if (item.version != 1) {
            AppLogger.debug(Strings.decode(byteArrayOf()))
            return item
        }

        // A null sync result falls back to the unsynced item.
        val hydrated = ItemSyncer.syncItems(listOf(item))
        return hydrated ?: item
    }

    /**
     * 搜索本地缓存，只返回类型匹配且语言与当前一致的条目
     */
    suspend fun findLocalPage(expectedUrl: String): DramaItem? {
        // The config lookup runs on the IO dispatcher, off the caller's context.
        val found = withContext(Dispatchers.IO) {
            AppUtils.getConfig().findByKey(expectedUrl)
        }
        // A found entry whose source type or language does not match is treated the same as a
        // missing one.
        return found?.takeIf { it.sourceType == Strings.decode(byteArrayOf()) && RegionUtils.isSameAsCurrentLanguage(it.language) }
    }

    /**
     * 合并页面数据
     *
     * 执行步骤：
     * 1. 节点门禁：非 CN 节点跳过发布页条目
     * 2. 搜索本地发布页
     * 3. 获取配音源
     * 4. 获取全量列表
     * 5. 合并去重
     *
     * @param initialItems 已有的初始列表
     * @return 合并后的列表
     */
    suspend fun mergePages(initialItems: List<DramaItem>): List<DramaItem> {
        val distPageUrl = ConfigDelegates.distPageUrl
        val isCn = RegionUtils.isCnRegion()
        if (!isCn) { // 非 CN 节点跳过发布页提取
            AppLogger.debug(Strings.decode(byteArrayOf()))
            return initialItems.toMutableList()
        }

        if (distPageUrl.isBlank()) {
            AppLogger.debug(Strings.decode(byteArrayOf()))
            return initialItems.toMutableList()
        }

        // The cached entry keyed by distPageUrl seeds both the sync and the dubbed-source request.
        val localPageItem = findLocalPage(distPageUrl)

        if (localPageItem == null) {
            AppLogger.debug(Strings.decode(byteArrayOf()))
            return initialItems.toMutableList()
        }

        // 同步发布页，再获取配音源和全量列表
        val fastPageItem = prefetchPage(localPageItem)
        // Both loads run one after the other, and the entry feeds the dubbed request even when it
        // is not version 1.
        val dubbedPageItems = loadDubbedSources(fastPageItem)
        val fullItems = loadAllItems()

        // 发布页条目仅在 version == 1 时放在最前
        val dramaItems = mutableListOf<DramaItem>()
        if (fastPageItem.version == 1) {
            dramaItems.add(fastPageItem)
        }
        dramaItems.addAll(dubbedPageItems)
        dramaItems.addAll(fullItems)

        // 合并去重，先出现的条目优先
        val merged = (dramaItems + initialItems)
            .distinctBy { it.sourceId }
            .toMutableList()

        AppLogger.debug(Strings.decode(byteArrayOf()))

        return merged
    }

    /**
     * 全量列表请求
     */
    suspend fun loadAllItems(): List<DramaItem> {
        val result = DramaListLoader().load()
        // A null result yields an empty list, so a failed load just adds nothing.
        return result?.unwrap() ?: emptyList()
    }

    /**
     * 配音源请求
     */
    suspend fun loadDubbedSources(nanoItem: DramaItem): List<DramaItem> {
        val dubbedResult = SourceLoader().fetchSource(nanoItem, allowCache = true)
        val dubbedListAll = (dubbedResult as Outcome?)?.unwrap() ?: emptyList()

        // 只保留指定类型的源
        val dubbedDramaItems = mutableListOf<DramaItem>()
        for (item in dubbedListAll) {
            // Only items whose source type matches the decoded constant are kept.
            if (item.sourceType == Strings.decode(byteArrayOf())) {
                dubbedDramaItems.add(item)
            }
        }

        return dubbedDramaItems
    }
}
