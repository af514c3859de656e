package app.drama.player2

import app.coroutines.NotificationConfig
import app.data.DramaItem
import kotlinx.coroutines.CoroutineScope

/** Applies the item to the media notification under [config], with the extras its renderer reads back (as DramaSyncTask). */
class ApplyDramaDataTask(
    private val item: DramaItem,
    private val config: NotificationConfig,
    private val data: HashMap<*, *>?,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = MediaNotificationHelper.syncDramaItem(config, item, data, false)
}
