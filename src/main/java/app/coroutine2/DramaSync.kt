package app.coroutine2

import app.core.AppUtils
import app.data.DramaItem

/** The saved dramas of every language: the watch history and my list, each drama once. */
suspend fun loadDramaItems(): List<DramaItem> {
    val dao = AppUtils.getConfig()
    return (dao.findByGroup(null) + dao.findEntriesByGroup(null)).distinctBy { it.sourceId }
}

/**
 * Fetches the dramas of these ids again (in the current language), the short-play ids and the JOWO vids side by side
 * within 10 s, and hands the merged result to [onComplete] through a [ResultCallback].
 */
suspend fun CoroutineState.loadFeeds(longIds: List<Long>, intIds: List<Int>, onComplete: (Throwable?) -> Unit) {
    TimedDispatch(this, ArrayList<Any?>(longIds), ArrayList<Any?>(intIds), ResultCallback(onComplete))
}
