/*
 * Batch-inserts the list carried by a ValueOutcome into the config; a null or any other outcome
 * changes nothing.
 */
package app.coroutine2

import app.core.AppUtils as CoreUtils
import app.data.DramaItem as DramaInfo
import app.data.Outcome as DataResult
import app.data.ValueOutcome as Success

class ItemsLoadLambda {
    suspend fun invoke(state: DataResult?) {
        val result = state
        if (result is Success) {
            @Suppress("UNCHECKED_CAST")
            val items = result.value as List<DramaInfo>
            CoreUtils.getConfig().insertBatch(items)
        }
    }
}
