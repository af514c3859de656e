/*
 * Suspends 500 ms without blocking, then refreshes the recommend feed.
 */
package app.drama.player

import ixdatra.IxdaTraManager
import kotlinx.coroutines.delay

internal suspend fun delayedCallTask() {
    delay(500L)
    IxdaTraManager.refreshRecommendFeedInternal()
}
