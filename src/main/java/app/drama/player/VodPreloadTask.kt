/*
 * Starts a Tencent VOD preload for one file and reports its progress to a listener that holds the
 * fragment, player type and shared task-id map.
 */
package app.drama.player

import com.tencent.rtmp.TXPlayInfoParams
import com.tencent.rtmp.downloader.TXVodPreloadManager
import java.util.concurrent.ConcurrentHashMap

internal fun vodPreloadTask(
    appId: Int,
    fileId: String?,
    token: String?,
    txVodPreloadManager: TXVodPreloadManager,
    fragment: DramaPlayerFragment,
    playerType: Int,
    taskIDMap: ConcurrentHashMap<String, String>
) {
    // A null fileId or token becomes the text "null" through toString().
    val txPlayInfoParams = TXPlayInfoParams(appId, fileId.toString(), token.toString())
    val listener = VodPreloadListener(fragment, playerType, taskIDMap)
    // preferred resolution 1280 x 720
    txVodPreloadManager.startPreload(txPlayInfoParams, 2.0f, 921600L, listener)
}
