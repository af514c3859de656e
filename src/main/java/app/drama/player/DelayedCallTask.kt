package app.drama.player

import kotlinx.coroutines.delay

internal suspend fun delayedCallTask() {
    delay(500L)
    IxdaTraManager.refreshRecommendFeedInternal()
}
