/*
 * Drives episode playback for one DramaItem through a VodPlayer. loadEpisode plays from
 * per-episode title and URL caches when both are present, and otherwise asks JOWOSdk for the
 * episode detail. playUrl then starts the player and prefetches the next episode's detail. Callers
 * set dramaInfo and player first: requestDetail returns early while dramaInfo is null, and player
 * calls are skipped while it is null.
 */
package app.drama.player2

import android.util.SparseArray
import androidx.media3.exoplayer.analytics.P9999_2
import com.google.gson.Gson
import app.data.DramaItem
import app.text.Strings
import fenteren.surgenc.advanndin.inflmen.conqutoria.Invetatio as VodPlayer
import j.drama.play.jowosdk.entity.response.DramaInfo
import j.drama.play.jowosdk.sdk.JOWOSdk
import registry.DetailRequestCallback
import java.util.concurrent.ConcurrentHashMap

class DramaPlayerController(
    val session: DramaItem,
) {

    var dramaInfo: DramaInfo? = null
    var player: VodPlayer? = null

    var playbackStarted = false

    var currentEpisode = 1
    var seekPosition = 0

    /**
     * Keyed by episode index; an episode counts as cached only when both its title and URL entries
     * are non-empty.
     */
    val titleCache   = SparseArray<String>()
    val urlCache     = SparseArray<String>()
    val lazyHolder = kotlin.lazy { Gson() }
    var loadJob: kotlinx.coroutines.Job? = null
    val urlMap       = ConcurrentHashMap<String, String>()

    fun loadEpisode(dramaId: Int, episodeIndex: Int) {
        // currentEpisode is updated before any request so that the next-episode prefetch in
        // playUrl counts from this index.
        currentEpisode = episodeIndex

        val cachedTitle = titleCache.get(episodeIndex)
        val cachedUrl   = urlCache.get(episodeIndex)

        if (cachedTitle.isNullOrEmpty() || cachedUrl.isNullOrEmpty()) {
            val startTime = System.currentTimeMillis()
            JOWOSdk.requestDramaDetail(
                dramaId,
                episodeIndex,
                DetailRequestCallback(dramaId, startTime, this@DramaPlayerController, episodeIndex)
            )
        } else {
            playUrl(cachedTitle, cachedUrl)
        }
    }

    fun requestDetail(episodeId: Int) {
        val drama = dramaInfo ?: return
        val dramaId = drama.vid
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        JOWOSdk.requestDramaDetail(dramaId, episodeId,
            P9999_2(this, episodeId, dramaId)
        )
    }

    fun playUrl(key: String, wrappedUrl: String) {
        // A URL mapped for the key takes priority and is played alone; otherwise key and
        // wrappedUrl are passed to the player together.
        val playUrl = urlMap[key]
        if (playUrl != null) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            player?.getPlayer()?.hashCode()
            player?.play(playUrl, "")
        } else {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            player?.getPlayer()?.hashCode()
            player?.play(key, wrappedUrl, "")
        }
        // Marked started even when player is null, because the flag is set without checking the
        // player.
        playbackStarted = true
        player?.setStartTime(0)
        // Prefetch the detail of the following episode
        requestDetail(currentEpisode + 1)
    }

}
