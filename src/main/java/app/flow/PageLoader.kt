/*
 * Turns a saved selection of numeric ids into category ids and fetches one deduplicated list of
 * drama items for them. loadPageIds parses the stored string and expands each selected id through
 * a fixed table; loadPages joins the resulting category ids into one key for SearchPlaysTask under
 * a five-second timeout and keeps only the first item per source id.
 */
package app.flow

import app.data.DramaItem
import storage.Prefs
import app.result.ResultUnwrapper
import app.eltario.SearchPlaysTask
import app.eltario.SourceLoader
import app.text.Strings as StringDecoder
import kotlinx.coroutines.withTimeout

object PageLoader {
    init {
        StringDecoder.decode(byteArrayOf())
    }

    /**
     * Selectable ids 1 to 6 each expand to a fixed list of category ids; any other id expands to
     * nothing.
     */
    private val categoryPages = mapOf(
        1 to listOf(8, 14, 35, 36),
        2 to listOf(10, 15, 16, 39, 40),
        3 to listOf(9, 37, 38),
        4 to listOf(6, 30, 31, 32, 33, 34),
        5 to listOf(5, 12, 26, 27, 28, 29, 44, 45, 46, 47),
        6 to listOf(11, 41, 42, 43)
    )

    // 读取配置的页码，去重排序后映射为分类 id
    fun loadPageIds(): ListPair? {
        val pageIdStr = Prefs.getInstance()
            .getString("", "selected_ids")
        val parsedPages = pageIdStr.split(StringDecoder.decode(byteArrayOf()))
            .mapNotNull { it.trim().toIntOrNull() }

        // Example: parsed values [2, 1, 2] become [1, 2], which expand to 8, 14, 35, 36, 10, 15,
        // 16, 39, 40.
        val uniquePages = parsedPages.distinct().sorted()
        if (uniquePages.isEmpty()) return null

        val allCategories = uniquePages.flatMap {
            categoryPages[it] ?: emptyList()
        }.distinct()
        // A selection holding only ids missing from the table, such as 7, yields null here.
        if (allCategories.isEmpty()) return null

        return ListPair(uniquePages, allCategories)
    }

    suspend fun loadPages(
        loader: SourceLoader = SourceLoader(),
        type: Int = 1,
        startPage: Int = 1,
        pageSize: Int = 20
    ): List<DramaItem> {
        val pagePair = loadPageIds() ?: return emptyList()
        val isFirstLoad = type == 1
        val separator = StringDecoder.decode(byteArrayOf())
        val rightKey = pagePair.rightList.joinToString(separator)
        // withTimeout throws TimeoutCancellationException if the block runs past 5000 ms.
        val rawResult = withTimeout(5000) {
            SearchPlaysTask(isFirstLoad, loader, rightKey, startPage, pageSize)
        }
        val rawItems: List<DramaItem> = when (rawResult) {
            else -> rawResult?.let { ResultUnwrapper.unwrapList(it) } ?: emptyList()
        }
        val set = HashSet<String>()
        val deduped: MutableList<DramaItem> = mutableListOf()
        for (item in rawItems) {
            // HashSet.add returns false for a repeated sourceId, so only the first item with each
            // id is kept, in original order.
            if (set.add(item.sourceId)) {
                deduped.add(item)
            }
        }
        deduped.size
        StringDecoder.decode(byteArrayOf())
        StringDecoder.decode(byteArrayOf())
        StringDecoder.decode(byteArrayOf())
        StringDecoder.decode(byteArrayOf())
        pagePair.leftList.toString()
        StringDecoder.decode(byteArrayOf())
        pagePair.rightList.toString()
        StringDecoder.decode(byteArrayOf())
        return deduped
    }
}
