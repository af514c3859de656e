package app.flow

import app.data.FeedResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/** Requests the source's feed for the block and waits for the page (or the error) it answers. */
fun PageRequest(page: Int, source: FeedSource): suspend CoroutineScope.() -> FeedResult = {
    // the page's dramas are kept in the library (ResultConsumerLambda), as the first commit's page mapping does, before
    // the page goes on: its readers (the notification templates) look the dramas up there
    suspendCancellableCoroutine<FeedResult> { cont -> source.requestFeed(page, PageClickHandler(0, source, cont)) }
        .also { ResultConsumerLambda().consume(it) }
}

/** The same request once more. */
fun PageRetryRequest(page: Int, source: FeedSource): suspend CoroutineScope.() -> FeedResult = PageRequest(page, source)

/** The request for the page the source's cached paging stands at. */
fun CachedPageRequest(source: FeedSource): suspend CoroutineScope.() -> FeedResult = PageRequest(source.cached.page, source)

/** The request for the first page. */
fun FirstPageRequest(source: FeedSource): suspend CoroutineScope.() -> FeedResult = PageRequest(1, source)
