package registry

import app.drama.player2.DramaPlayerController
import app.text.Strings
import j.drama.play.jowosdk.entity.DramaPlay
import j.drama.play.jowosdk.sdk.Callback
import j.drama.play.jowosdk.sdk.Result

/**
 * The background player's answer to an episode's detail (DramaPlayerController.loadEpisode): keeps the episode's
 * file id and sign for [episodeIndex] and plays it. The drama id and request time are only logged.
 */
class DetailRequestCallback(
    private val dramaId: Int,
    private val startTime: Long,
    private val controller: DramaPlayerController,
    private val episodeIndex: Int,
) : Callback<DramaPlay> {
    override fun result(result: Result<DramaPlay>?) {
        val page = result?.data
        if (result != null && result.code == 0 && page != null) {
            Strings.decode(byteArrayOf())
            System.currentTimeMillis() - startTime
            controller.titleCache.put(episodeIndex, page.fileId)
            controller.urlCache.put(episodeIndex, page.playerSign)
            controller.playUrl(page.fileId ?: "", page.playerSign ?: "")
        } else {
            Strings.decode(byteArrayOf())
            dramaId.toString()
            result?.message
        }
    }
}
