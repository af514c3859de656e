package app.eltario

import androidx.room.util.performSuspending
import app.core.AppUtils.progressDao
import app.data.DramaItem
import app.data.ProgressUpdate

/**
 * Обновление позиции
 */
suspend fun saveProgress(item: DramaItem) {
    val dao = progressDao()
    val sql = "UPDATE `DramaItem` SET `episodeIndex` = ?, `startEpisode` = ?, `progressIndex` = ?, `lastPlayedAt` = ? WHERE `sourceId` = ?"
    performSuspending(
        dao.database, false, true,
        ProgressUpdate(sql, item.episodeIndex, item.startEpisode, item.progressIndex, item.lastPlayedAt, item.sourceId)
    )
}
