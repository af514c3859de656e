package app.feed

import app.data.DramaItem
import K0.TaskRequested as PreloadEvent
import app.log.Logging
import app.text.Strings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CacheStore.putRequestCoroutine(item: DramaItem, source: String) {
    lock.acquire()
    try {
        states[source] = item to PreloadStatus.LOADING
        timestamps[source] = System.currentTimeMillis()
        notifyListeners(PreloadEvent(source, item))
        Logging.logger.log(Strings.decode(byteArrayOf()))

        when (item.sourceType) {
            Strings.decode(byteArrayOf()) -> {
                fetchDramaDetail(source, item)
            }
            Strings.decode(byteArrayOf()) -> {
                withContext(Dispatchers.Main) { FetchCoroutine(item, source) }
            }
            Strings.decode(byteArrayOf()) -> {
                withContext(Dispatchers.Main) { LoadCoroutine(item, source) }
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
        lock.release()
        Logging.logger.log(Strings.decode(byteArrayOf()))
    }
}
