/*
 * Stores a batch of DramaItem values through the config object's insertBatch.
 */
package app.drama.list

import app.core.AppUtils
import app.data.DramaItem

internal val InsertBatchLambda: suspend (List<Any?>) -> Unit = { list ->
    AppUtils.getConfig().insertBatch(list as List<DramaItem>)
}
