package app.list

import app.detail.FeedCallback
import app.detail.FeedResultHandler
import app.holder.EmptyRegistry
import app.text.Strings
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A failed hot-section load is logged. */
class RecentQueriesErrorHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        EmptyRegistry.tag(Strings.decode(byteArrayOf()))
    }
}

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
