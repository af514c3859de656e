package app.drama2

import app.core.AppUtils as CoreHelper
import app.data.DataResult
import app.data.DramaItem
import app.data.Success

internal suspend fun savePageCoroutine(pop: DataResult) {
    if (pop is Success) {
        CoreHelper.getConfig().insertBatch(pop.value as List<DramaItem>)
    }
}
