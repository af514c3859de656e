package app.eltario

import app.core.AppUtils.progressDao
import app.data.DramaItem

/**
 * Получение позиции одного сериала
 */
suspend fun fetchProgress(item: DramaItem) =
    progressDao().findByPrefix(item.sourceId)
