/*
 * Suspends fifteen seconds, then passes the fragment to its timeout handler.
 */
package app.detail

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/** 等待 15 秒后回调 */
suspend fun delayedStateCoroutine(
    outer: BannerDetailFragment
) {
    delay(15.seconds)
    BannerDetailFragment.onTimeout(outer)
}
