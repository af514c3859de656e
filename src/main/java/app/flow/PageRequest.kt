package app.flow

import app.data.FeedResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/** Requests the source's feed for the block and waits for the page (or the error) it answers. */
fun PageRequest(page: Int, source: FeedSource): suspend CoroutineScope.() -> FeedResult = {
    suspendCancellableCoroutine { cont -> source.requestFeed(page, PageClickHandler(0, source, cont)) }
}

/** The same request once more. */
fun PageRetryRequest(page: Int, source: FeedSource): suspend CoroutineScope.() -> FeedResult = PageRequest(page, source)
