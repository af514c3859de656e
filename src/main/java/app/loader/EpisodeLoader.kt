/*
 * Turns an episode-list response into sorted entries for a listener. loadEpisodes starts the
 * request in a coroutine on the shared main-thread scope and returns at once. processEpisodeData
 * then does three things. It posts status fields through apiClient off the main thread, copies
 * collect counts onto the episode, and wraps each JSON episode in a VideoEntry. It delivers either
 * the sorted list or a no-episodes notice on the main thread.
 */
package app.loader

import app.holder.EmptyRegistry
import app.model.Episode
import app.model.EpisodeEntry
import app.model.EpisodeList
import app.text.Strings
import app.ui3.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Collections

/**
 * When this is null the status post is skipped, but parsing and notifying still run.
 */
var apiClient: ApiClient? = null
/**
 * With SupervisorJob, one failed load does not cancel other loads launched here.
 */
val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
val episodeComparator = EpisodeComparator()

suspend fun processEpisodeData(episode: Episode, data: JSONObject, listener: app.loader.EpisodesListener) {
    val country = data.optString("country")
    val client = apiClient
    if (client != null) {
        val id = episode.id
        // Missing keys default to status 1, finishStatus 1 and updatedEpisodes 0.
        val status: Int = data.optInt("status", 1)
        val finishStatus: Int = data.optInt("finishStatus", 1)
        val updatedEpisodes: Int = data.optInt("updatedEpisodes", 0)
        // Each key is a fixed decoded prefix followed by the episode id.
        val requestKey: String = Strings.decode(byteArrayOf(7, 11, 84, 88, 88, 70, 26, 84)) + id
        withContext(Dispatchers.IO) {
            client.postJson(requestKey, status, finishStatus, updatedEpisodes)
        }
    }

    data.optJSONObject("total_collect_info")?.let { episode.totalCollectCount = it.optInt("count", 0) }
    // Collected only when count is exactly 1, so a count of 2 reads as false.
    data.optJSONObject("user_collect_info")?.let { episode.isCollected = it.optInt("count", 0) == 1 }
    val episodesJson = data.optJSONArray("episodes")
    // A missing array ends here, while an empty array gives an empty list reported as loaded.
    if (episodesJson == null) {
        EmptyRegistry.varargObject.log("PremiumPSSDK1800")
        withContext(Dispatchers.Main) {
            notifyNoEpisodes(listener)
        }
        return
    }
    val entries: EpisodeList = EpisodeList()
    for (i in 0 until episodesJson.length()) {
        entries.items.add(
            app.loader.VideoEntry(
                episode,
                EpisodeEntry(episodesJson.getJSONObject(i), country)
            )
        )
    }

    // Sorted in place so the listener receives entries already ordered.
    Collections.sort(entries.items, episodeComparator)
    EmptyRegistry.varargObject.log("PremiumPSSDK1800")
    entries.items.size
    withContext(Dispatchers.Main) {
        notifyEpisodesLoaded(listener, entries)
    }
}

fun loadEpisodes(premiumIxdaTra: Episode, pageSize: Int, page: Int, listener: app.loader.EpisodesListener) {
    EmptyRegistry.varargObject.log("PremiumPSSDK1800")
    val bookId = premiumIxdaTra.id

    scope.launch {
        loadRequestCoroutine(listener, premiumIxdaTra, pageSize, page)
    }
}
