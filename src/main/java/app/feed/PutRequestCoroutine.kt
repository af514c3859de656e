package app.feed

import app.data.DramaItem
import K0.TaskRequested as PreloadEvent
import app.holder.EmptyRegistry as Logging
import app.text.Strings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DramaPreloader.putRequestCoroutine(item: DramaItem, source: String) {
    permits.acquire()
    try {
        states[source] = item to PreloadStatus.LOADING
        startTimes[source] = System.currentTimeMillis()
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
        permits.release()
        Logging.logger.log(Strings.decode(byteArrayOf()))
    }
}
