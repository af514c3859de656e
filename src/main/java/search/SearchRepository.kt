package search

/** The source a search.SearchResultCollector (app.list2.SearchFlowCollector) hands a loaded page of dramas to. */
interface SearchRepository {
    /** The source's key, for the trace. */
    fun getKey(): String

    /** The page's dramas as the source keeps them. */
    fun prepare(items: List<Any?>): List<Any?>

    /** The dramas to show, null when none. */
    suspend fun resolveItems(items: List<Any?>): List<Any?>?
}
