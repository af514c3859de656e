package app.eltario

import app.core.progressDao
import app.data.DramaItem

/**
 * Получение позиции одного сериала
 */
suspend fun fetchProgress(item: DramaItem) =
    progressDao().findByPrefix(item.sourceId)
