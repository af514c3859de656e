package app.core

import android.view.View
import app.analytics2.AnalyticsLogger
import app.data.DramaItem
import com.bumptech.glide.RequestManager

/** The detail page's cover loading and drama events. */
object DramaHelper {
    @JvmStatic
    fun loadCover(manager: RequestManager, view: View, item: DramaItem) = AppUtils.loadCover(manager, view, item)

    /** Logs the event with the drama's id and the screen it came from. */
    @JvmStatic
    fun trackEvent(name: String, source: Int, drama: Any?) =
        AnalyticsLogger.logEvent(name, "drama_id" to idOf(drama), "source" to source.toString())

    @JvmStatic
    fun trackClick(name: String, drama: Any?) = AnalyticsLogger.logEvent(name, "drama_id" to idOf(drama))

    /** Logs the event with the drama and the episode index. */
    @JvmStatic
    fun trackEpisode(name: String, drama: Any?, episode: Int, config: Any?) =
        AnalyticsLogger.logEvent(name, "drama_id" to idOf(drama), "episode" to episode.toString())

    private fun idOf(drama: Any?): String = (drama as? DramaItem)?.id?.toString() ?: drama.toString()
}
