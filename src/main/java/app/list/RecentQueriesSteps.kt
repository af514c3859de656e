package app.list

import app.detail.FeedCallback
import app.detail.FeedResultHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A failed hot-section load is logged, as a failed feed load is. */
typealias RecentQueriesErrorHandler = app.feed.FetchErrorHandler

/** FeedViewModel.refreshSection's load of the hot section, on the main thread (its callbacks set LiveData values). */
fun RecentQueriesCoroutine(
    queries: RecentQueries,
    clearHistory: Boolean,
    first: FeedCallback,
    all: FeedCallback,
    status: FeedResultHandler,
    completion: Any?,
): suspend CoroutineScope.() -> Unit = {
    withContext(Dispatchers.Main) { queries.loadQueries(clearHistory, first, all, status) }
}
