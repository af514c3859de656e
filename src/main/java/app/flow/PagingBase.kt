package app.flow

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
}
