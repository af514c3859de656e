/*
 * Fetches the next page from DramaFeed's source, unwraps it and appends its items to
 * DramaFeed.items.
 */
package app.eltario

import app.result.ResultUnwrapper
import kotlinx.coroutines.CoroutineScope

internal class PageMergeLambda() : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val page = DramaFeed.source.fetchPage()
        if (page != null) {
            // A null page or a null unwrap result ends the call without touching the feed.
            val items = ResultUnwrapper.unwrap(page) as List<Any>?
            if (items != null) {
                // Only merge pages that actually contain items
                val nonEmptyItems = items.takeIf { it.isNotEmpty() }
                if (nonEmptyItems != null) {
                    DramaFeed.items.addAll(nonEmptyItems as Collection<app.data.DramaItem>)
                }
            }
        }
        return Unit
    }
}
