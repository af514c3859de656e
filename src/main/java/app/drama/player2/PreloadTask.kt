/*
 * Starts preloading one VOD item through TXVodPreloadManager, reporting to a VodPreloadListener
 * built from the controller, its urlMap and CoreSetup.
 */
package app.drama.player2

import app.drama.player.VodPreloadListener
import com.tencent.rtmp.TXPlayInfoParams
import com.tencent.rtmp.downloader.TXVodPreloadManager

/**
 * Preload task for a VOD item via TXVodPreloadManager.
 */
internal class PreloadTask(
    private val Method: TXVodPreloadManager,
    private val MediaStoreVersion: DramaPlayerController,
    private val popUpAnim: String,
    private val viewer: Int,
    private val forceLoad: String,
    private val CoreSetup: Int
) {
    suspend fun run() {
        // Built from viewer, popUpAnim and forceLoad, in that order.
        val params = TXPlayInfoParams(viewer, popUpAnim, forceLoad)
        val urlMap = MediaStoreVersion.urlMap
        val listener = VodPreloadListener(MediaStoreVersion, CoreSetup, urlMap)
        // Each run call starts a new preload. It passes 2 as the float argument and 900 * 1024 =
        // 921600 as the long argument.
        Method.startPreload(params, 2.toFloat(), 900 * 1024L, listener)
    }
}
