/*
 * Appends the repository's next page to FeedStore.moreList; a null or empty page adds nothing.
 */
package app.eltario

import net.PagingLogger

suspend fun loadMoreSuspend() {
    FeedStore.repository.loadNextPage()?.let {
        PagingLogger.dataOrNull(it)
    }?.takeIf { it.isNotEmpty() }?.let { FeedStore.moreList.addAll(it) }
}
