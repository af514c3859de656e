/*
 * Stores successful search results: a Success value is cast to a list and batch-inserted through
 * the config object, and any other outcome is ignored.
 */
package app.drama2

import app.core.AppUtils as AppCore
import app.data.Outcome as LoadResult
import app.data.ValueOutcome as Success

class ResultListCollector {
    suspend operator fun invoke(result: LoadResult) {
        if (result is Success) {
            val db = AppCore.getConfig()
            @Suppress("UNCHECKED_CAST")
            db.insertBatch(result.value as List<Any>)
        }
    }
}
