package app.drama2

import app.core.AppUtils as CoreHelper
import app.data.Outcome as DataResult
import app.data.DramaItem
import app.data.ValueOutcome as Success

/**
 * Writes the item list of a successful outcome to the config store in one batch and ignores any
 * other outcome.
 */
internal suspend fun savePageCoroutine(pop: DataResult) {
    if (pop is Success) {
        CoreHelper.getConfig().insertBatch(pop.value as List<DramaItem>)
    }
}
