package androidx.media3.exoplayer.analytics

import app.core.AppUtils
import app.drama.player2.DramaPlayerController
import app.drama.player2.PreloadTask
import app.sdk.PlayerSdk
import app.text.Strings
import com.tencent.rtmp.downloader.TXVodPreloadManager
import j.drama.play.jowosdk.entity.DramaPlay
import j.drama.play.jowosdk.sdk.Callback
import j.drama.play.jowosdk.sdk.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import registry.DetailRequestCallback

/**
 * The background player's answer to DramaPlayerController.requestDetail: keeps the episode's file id and sign; the
 * first episode is played once it is known, a later one (the next episode) is preloaded into the controller's cache.
 */
class P9999_2(
    private val controller: DramaPlayerController,
    private val episodeId: Int,
    private val dramaId: Int,
) : Callback<DramaPlay> {
    override fun result(result: Result<DramaPlay>?) {
        // nothing plays yet: the episode is kept and played as loadEpisode's answer is
        if (!controller.playbackStarted) return DetailRequestCallback(dramaId, System.currentTimeMillis(), controller, episodeId).result(result)
        val page = result?.data
        if (result == null || result.code != 0 || page == null) {
            Strings.decode(byteArrayOf())
            dramaId.toString()
            result?.message
            return
        }
        val fileId = page.fileId ?: ""
        val sign = page.playerSign ?: ""
        controller.titleCache.put(episodeId, fileId)
        controller.urlCache.put(episodeId, sign)
        val manager = TXVodPreloadManager.getInstance(AppUtils.getAppContext())
        CoroutineScope(Dispatchers.IO).launch {
            PreloadTask(manager, controller, fileId, PlayerSdk.appId(), sign, episodeId).run()
        }
    }
}
