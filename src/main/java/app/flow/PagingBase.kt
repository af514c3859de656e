package app.flow

import app.data.DramaItem
import app.result.ResultUnwrapper

/**
 * Base of the home feed's merging loader (app.feed.ContentFragment): the main source's paging state and the ids of
 * the dramas already handed out, so that later pages skip them.
 */
open class PagingBase {

    /** Tag of the loader's log lines. */
    val label: Any? = javaClass.simpleName

    val mainPaging = PagingState()

    private val shownIds = LinkedHashSet<String>()

    /** Starts over: first page, nothing shown yet. */
    open fun clearAll() {
        mainPaging.reset()
        shownIds.clear()
    }

    /** Adds the ids to the ones already shown. */
    fun mergeAndStore(ids: List<String>) {
        shownIds.addAll(ids)
    }

    fun isSeen(id: String): Boolean = id in shownIds

    /** A later page's dramas that were not shown yet (null: the page failed). */
    fun unseenOf(result: Any?): List<DramaItem>? = ResultUnwrapper.dataOf<DramaItem>(result)?.filter { !isSeen(it.sourceId) }
}
