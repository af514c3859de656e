package app.drama.player2

import app.core.AppUtils as CoreHelper
import app.data.DramaItem
import app.widget.PresetTable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal suspend fun dramaSyncTask(item: DramaItem) {
    MediaNotificationHelper.syncDramaItem(PresetTable.DEFAULT_CONFIG, item, CoreHelper.toHashMap(item), false)
}

/** Syncs an item's media notification: as a coroutine body (launch), directly, or fired on the main thread. */
class DramaSyncTask(private val item: DramaItem, completion: Any? = null) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { dramaSyncTask(item) }.startCoroutineUninterceptedOrReturn(continuation)

    suspend fun syncDramaList() = dramaSyncTask(item)

    companion object {
        @JvmStatic
        fun run(item: DramaItem) = CoroutineScope(Dispatchers.Main).launch { dramaSyncTask(item) }

        // the player's first progress: the session reports playing (presetPrefetchTask), the others paused
        @JvmStatic
        fun runSync(item: DramaItem) = CoroutineScope(Dispatchers.Main).launch { presetPrefetchTask(item) }
    }
}
