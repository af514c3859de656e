package app.eltario

import app.core.progressDao
import app.data.DramaItem

/**
 * Получение позиции сериала
 */
suspend fun fetchItemProgress(item: DramaItem) =
    progressDao().findByPrefix(item.sourceId)
