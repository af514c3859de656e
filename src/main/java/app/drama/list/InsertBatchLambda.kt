package app.drama.list

import app.core.AppUtils

internal val InsertBatchLambda: suspend (List<Any?>) -> Unit = { list ->
    AppUtils.getConfig().insertBatch(list)
}
