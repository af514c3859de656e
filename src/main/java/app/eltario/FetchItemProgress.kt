package app.eltario

import app.core.AppUtils.progressDao
import app.data.DramaItem

/**
 * Получение позиции сериала
 */
suspend fun fetchItemProgress(item: DramaItem) =
    progressDao().findByPrefix(item.sourceId)
