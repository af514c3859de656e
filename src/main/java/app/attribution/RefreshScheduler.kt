/*
 * Holds a RefreshAction together with an IO-dispatcher coroutine scope, an optional job handle and
 * a list of rising delays.
 */
package app.attribution

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class RefreshScheduler(
    val refreshAction: RefreshAction,
) {
    val scope = CoroutineScope(Dispatchers.IO)
    var job: Job? = null

    /**
     * Ten millisecond delays, rising from 5 seconds to 30 minutes.
     */
    val intervals = listOf(
        5_000L,
        10_000L,
        30_000L,
        60_000L,
        3 * 60_000L,
        5 * 60_000L,
        10 * 60_000L,
        15 * 60_000L,
        25 * 60_000L,
        30 * 60_000L,
    )
}
