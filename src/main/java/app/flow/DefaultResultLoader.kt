/*
 * Returns FeedStatus.DEFAULT on every call, and reads neither the source nor the scope.
 */
package app.flow

import app.data.FeedResult
import app.data.FeedStatus
import kotlinx.coroutines.CoroutineScope

class DefaultResultLoader(private val base: FeedSource) {
    suspend operator fun invoke(scope: CoroutineScope): FeedResult {
        return FeedStatus.DEFAULT
    }
}
