/*
 * Runs a CacheSeriesCoroutine for the given drama on the IO dispatcher and suspends until it
 * completes.
 */
package app.eltario

import com.bytedance.sdk.ixdatra.api.IxdaTra

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayPrefetchJob(private val play: IxdaTra) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            CacheSeriesCoroutine(play)()
        }
    }
}
