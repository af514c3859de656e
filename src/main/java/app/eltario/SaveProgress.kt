package app.eltario

import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.performBlocking
import app.core.AppUtils.progressDao
import app.data.DramaItem
import app.data.ProgressUpdate
import app.text.Strings

/**
 * Обновление позиции
 */
suspend fun saveProgress(item: DramaItem) {
    val dao = progressDao()
    val sql = Strings.decode(byteArrayOf())
    DBUtil.performSuspending(
        dao.database, false, true,
        ProgressUpdate(sql, item.episode, item.episodeCount, item.progressMs, item.watchState, item.sourceId)
    )
}
