package app.drama2

import app.data.Outcome
import app.data.ProfileRecord
import app.data.ValueOutcome
import app.flow.PageClickHandler
import j.drama.play.jowosdk.sdk.JOWOSdk
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

/** The search's paging state: the page asked next, whether more follow, the ids already shown; one load at a time. */
class DramaDataSource {
    @JvmField var job: Job? = null
    var closed = false
    var isLoading = false
    var query = ""
    var page = 1
    var pageIndex = 1
    var hasMore = true
    var hasMorePages = false
    var typeId = 0
    val loadedIds = HashSet<Long>()

    // the page of each kind of load, as the log lines read it
    val feedPage get() = pageIndex
    val searchPage get() = page
    val detailPage get() = pageIndex

    /** A new query starts paging over; a next page keeps it. */
    fun load(query: String, tag: String?, nextPage: Boolean) {
        if (!nextPage) {
            page = 1
            pageIndex = 1
            hasMore = true
            loadedIds.clear()
        }
        this.query = query
    }

    /** The next page of the JOWO search for the query (30 a page); a page with dramas moves the page on (an empty one
     *  leaves it for FetchWithFallback's short-play search of the same page). */
    suspend fun loadPlays(query: String, fromCache: Boolean): Outcome {
        val result = suspendCancellableCoroutine<Any?> { c ->
            JOWOSdk.searchFeedList(query, 1, 0, 0, page, 30, PageClickHandler(0, null, c))
        } as Outcome
        if (result is ValueOutcome && (result.value as? List<*>)?.isNotEmpty() == true) {
            page++
            hasMore = result.flag
        }
        return result
    }

    /** Searches the query (its next page when nextPage) and hands the result on: FetchWithFallback's JOWO search, then
     *  the short-play search when a first page finds nothing. */
    suspend fun fetch(query: String, nextPage: Boolean, callback: (Outcome) -> Unit) =
        FetchWithFallback(this, query, nextPage, callback)()

    /** The entries of a loaded page, null when it brought none. */
    fun applyEntries(items: List<ProfileRecord>): List<ProfileRecord>? = items.ifEmpty { null }
}
