/*
 * Loads the first page on a forced refresh and publishes it; a call without refresh publishes an
 * empty list without fetching.
 */
package app.feed

import handlers.PageHandler
import handlers.ResultHandler
import kotlinx.coroutines.CoroutineScope
import app.data.ErrorType
import app.data.LoadError
import app.data.DramaItem as ShortPlayItem
import network.NetworkUtils

class LoadFlowBlock(private val forceRefresh: Boolean, private val loader: FeedLoader, private val kind: ResultHandler, private val caseIndex: PageHandler, private val fallback: PageHandler) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        if (forceRefresh) {
            // Paging is reset before the network check, so an offline refresh still leaves the
            // loader at its first page while reporting a NETWORK error through kind.
            loader.resetPaging()
            if (!NetworkUtils.isNetworkAvailable()) {
                kind.invoke(LoadError(ErrorType.NETWORK))
                return
            }
            FeedLoader.prepareRefresh(loader, caseIndex, fallback)
        }
        // The list is fetched only on refresh; otherwise an empty list reaches publishFeedList
        // together with forceRefresh false.
        val feedList: List<ShortPlayItem> = when {
            forceRefresh -> {
                FeedLoader.loadFeedList(loader, caseIndex)
            }

            else -> {
                ArrayList()
            }
        }
        FeedLoader.publishFeedList(loader, forceRefresh, caseIndex, kind, feedList)
    }
}
