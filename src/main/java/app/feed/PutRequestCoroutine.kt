/*
 * Runs one preload of a DramaItem while holding a DramaPreloader permit. It marks the source
 * LOADING, records the start time and notifies listeners. It then dispatches on sourceType: drama
 * items get a detail fetch, short plays a video preload and local dramas their cover. Any other
 * type is finished as FAILED with an IllegalArgumentException.
 */
package app.feed

import app.data.DramaItem
import K0.TaskRequested as PreloadEvent
import app.holder.EmptyRegistry as Logging
import app.text.Strings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ixdatra.launch.DetailPageFactory
import com.bytedance.sdk.ixdatra.api.PSSDK

internal suspend fun DramaPreloader.putRequestCoroutine(item: DramaItem, source: String) {
    // The permit is acquired before the try, so finally only releases a permit that was actually
    // taken.
    permits.acquire()
    try {
        // State and start time are keyed by source, so preloading the same source again overwrites
        // both entries.
        states[source] = item to PreloadStatus.LOADING
        startTimes[source] = System.currentTimeMillis()
        notifyListeners(PreloadEvent(source, item))
        Logging.logger.log(Strings.decode(byteArrayOf()))

        when (item.sourceType) {
            DramaItem.SOURCE_DRAMA -> {
                fetchDramaDetail(source, item)
            }
            DramaItem.SOURCE_SHORT_PLAY -> {
                withContext(Dispatchers.Main) { preloadShortPlay(item, source) }
            }
            DramaItem.SOURCE_LOCAL_DRAMA -> {
                withContext(Dispatchers.Main) { preloadCover(item, source) }
            }
            else -> {
                Logging.logger.log(Strings.decode(byteArrayOf()))
                finishTask(
                    source,
                    item,
                    PreloadStatus.FAILED,
                    IllegalArgumentException(Strings.decode(byteArrayOf()) + item.sourceType)
                )
            }
        }
    } finally {
        // Releasing in finally frees the permit even when a branch throws.
        permits.release()
        Logging.logger.log(Strings.decode(byteArrayOf()))
    }
}

// the short-play source: its detail page preloads the first episode's video
private fun DramaPreloader.preloadShortPlay(item: DramaItem, source: String) {
    // When the item has no play info or no page can be built, the task ends as FAILED at once.
    val ixdaTra = item.resolveIxdaTra() ?: return finishTask(source, item, PreloadStatus.FAILED)
    val page = DetailPageFactory.createDetailPage(ixdaTra, PSSDK.DetailPageConfig.Builder().playSingleItem(true).build(), null)
        ?: return finishTask(source, item, PreloadStatus.FAILED)
    // The result arrives through the listener, and either callback closes the task with
    // finishTask.
    page.preLoadVideo(object : PSSDK.ActionResultListener {
        override fun onSuccess() = finishTask(source, item, PreloadStatus.LOADED)
        override fun onFail(info: PSSDK.ErrorInfo?) = finishTask(source, item, PreloadStatus.FAILED)
    })
}

// the local source has no play info to preload: its cover is what the card shows
private fun DramaPreloader.preloadCover(item: DramaItem, source: String) =
    finishTask(source, item, PreloadStatus.LOADED, coverPath = item.coverUrl)
