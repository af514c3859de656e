/*
 * Starts a Tencent VOD file preload through the given manager and reports its progress to the
 * listener.
 */
package drama.player

import com.tencent.rtmp.TXPlayInfoParams
import com.tencent.rtmp.downloader.ITXVodFilePreloadListener
import com.tencent.rtmp.downloader.TXVodPreloadManager

suspend fun startPreloadCoroutine(
    appId: Int,
    fileId: String?,
    sign: String?,
    manager: TXVodPreloadManager,
    listener: ITXVodFilePreloadListener,
) {
    // A null fileId or sign becomes the text "null" here through toString.
    val params = TXPlayInfoParams(appId, fileId.toString(), sign.toString())
    // 预加载 2MB，首选分辨率 1280×720
    manager.startPreload(params, 2.0f, 921600L, listener)
}
