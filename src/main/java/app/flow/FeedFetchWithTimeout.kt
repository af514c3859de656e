/*
 * Runs the navigator's feed fetch for the video list and throws TimeoutCancellationException if it
 * takes longer than 3000 ms.
 */
package app.flow

import app.drama.BaseNavigator
import kotlinx.coroutines.withTimeout
import java.util.ArrayList

internal class FeedFetchWithTimeout(
    private val navigator: BaseNavigator,
    private val vidList: ArrayList<Any?>
) {
    suspend fun run(): Any? = withTimeout(3000) {
        navigator.fetchFeeds(vidList, Unit)
    }
}
