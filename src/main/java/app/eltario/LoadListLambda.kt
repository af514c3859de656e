/*
 * Reloads the shared similar-items list for one drama from the source loader, with caching
 * allowed.
 */
package app.eltario

import app.data.DramaItem
import app.data.ResultWrapper
import app.result.ResultUnwrapper

internal class LoadListLambda(private val item: DramaItem) {
    suspend operator fun invoke() { 
        (RecommendFeed.sourceLoader.fetchSource(item, true) as ResultWrapper?)?.let { result -> 
            (ResultUnwrapper.unwrap(result) as List<DramaItem>?)?.let { rawList -> 
                RecommendFeed.similarItems.apply { 
                    // The list is replaced only when both the fetch and the unwrap give a non-null
                    // result; otherwise it is left as it was.
                    clear()
                    addAll(rawList) 
                }
            } 
        } 
    }
}
