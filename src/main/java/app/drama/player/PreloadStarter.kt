/*
 * Starts a Tencent VOD preload for one video and reports its progress through a listener tied to
 * the owning Conllibl and its concurrent cache.
 */
package app.drama.player

import com.tencent.rtmp.TXPlayInfoParams
import com.tencent.rtmp.downloader.TXVodPreloadManager
import fenteren.surgenc.advanndin.inflmen.Conllibl

internal class PreloadStarter(
    private val appId: Int,
    private val url: String?,
    private val sign: String?,
    private val manager: TXVodPreloadManager,
    private val outer: Conllibl,
) {

    suspend fun run() {
        // On a null url or sign, Kotlin's toString passes the text "null" instead of failing.
        val prestartinfo = TXPlayInfoParams(appId, url.toString(), sign.toString())
        manager.startPreload(prestartinfo, 2f, 900 * 1024L, VodPreloadListener(outer, outer.concurrentCache))
    }
}
