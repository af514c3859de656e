/*
 * Suspends for half a second, then starts IxdaTraManager.
 */
package app.dialog

import ixdatra.IxdaTraManager
import kotlinx.coroutines.delay

object DelayedStartTask {

    suspend fun run() {
        // Suspends the coroutine without blocking its thread.
        delay(500)
        IxdaTraManager.start()
    }
}
