package app.drama2

import app.data.ProfileRecord
import kotlinx.coroutines.Job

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

    /** The entries of a loaded page, null when it brought none. */
    fun applyEntries(items: List<ProfileRecord>): List<ProfileRecord>? = items.ifEmpty { null }
}
