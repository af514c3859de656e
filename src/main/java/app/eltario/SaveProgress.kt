/*
 * Writes the item's episode, start episode, last-played time and progress index to its DramaItem
 * row, matched by sourceId, through Room's performSuspending on the DAO's database.
 */
package app.eltario

import androidx.room.util.performSuspending
import app.core.AppUtils.progressDao
import app.data.DramaItem
import app.data.SqlUpdate as ProgressUpdate

/**
 * Обновление позиции
 */
suspend fun saveProgress(item: DramaItem) {
    val dao = progressDao()
    val sql = "UPDATE `DramaItem` SET `episodeIndex` = ?, `startEpisode` = ?, `lastPlayedAt` = ?, `progressIndex` = ? WHERE `sourceId` = ?"
    // The five placeholders line up in order with ProgressUpdate's arguments, with sourceId last
    // for the WHERE clause.
    performSuspending(
        dao.database, false, true,
        ProgressUpdate(sql, item.episodeIndex, item.startEpisode, item.lastPlayedAt, item.progressIndex, item.sourceId)
    )
}
