package app.drama

import app.data.DramaItem
import j.drama.play.jowosdk.entity.PageResult
import j.drama.play.jowosdk.entity.response.DramaInfo
import j.drama.play.jowosdk.sdk.JOWOSdk
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The base that the shrinker merged the feed sources, the recommendation picker and the list helpers into: a mode,
 * the value a helper holds (a tracker, a scroller, collected signals) and the steps that load dramas by their ids.
 */
open class BaseNavigator(@JvmField val mode: Int = 0) {
    @JvmField var value: Any? = null
    @JvmField var target: Any? = null
    @JvmField var collectedSignals: Any? = HashMap<String, Any?>()
    @JvmField var errorMessage: Any? = null

    open val label: String get() = javaClass.simpleName
    open val tag: String get() = label

    /** Called with the ids of the dramas a page delivered. */
    open fun onItemsLoaded(ids: List<Long>) {}

    /** The JOWO page of the dramas with these vids, null when the call fails. */
    suspend fun fetchFeedPage(vids: ArrayList<Any?>, unit: Unit): PageResult<DramaInfo>? =
        suspendCancellableCoroutine { cont ->
            JOWOSdk.requestFeedListByVidList(vids) { cont.resume(if (it.code == 0) it.data else null) }
        }

    /** The dramas with these vids, empty when the call fails. */
    suspend fun fetchFeeds(vids: ArrayList<Any?>, unit: Unit): List<DramaItem> =
        fetchFeedPage(vids, unit)?.list.orEmpty().map { DramaItem(it) }

    /** The dramas that follow: those of the ids (vids or JOWO source ids), as the content SDK answers them. */
    suspend fun loadNextPlays(ids: List<String>): List<DramaItem> =
        fetchFeeds(ids.mapTo(ArrayList<Any?>()) { com.bumptech.glide.PPOPP_2.vidOf(it) ?: it }, Unit)

    companion object {
        @JvmStatic
        suspend fun loadItems(navigator: BaseNavigator, ids: List<String>): List<DramaItem> = navigator.loadNextPlays(ids)

        /** A copy of the list, which the callers then change. */
        @JvmStatic
        fun <T> wrap(items: List<T>): List<T> = ArrayList(items)

        @JvmStatic
        fun <T> normalize(items: List<T>): List<T> = wrap(items)
    }
}
