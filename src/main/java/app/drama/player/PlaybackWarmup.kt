/*
 * Suspends the caller while warmUpCache runs on the IO dispatcher, and returns after it finishes.
 */
package app.drama.player

import j.drama.play.jowosdk.entity.response.DramaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程处理 [DramaInfo]。
 */
suspend fun warmUp(dramaInfo: DramaInfo) {
    withContext(Dispatchers.IO) {
        warmUpCache(dramaInfo)
    }
}
