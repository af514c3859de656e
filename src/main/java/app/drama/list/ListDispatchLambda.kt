package app.drama.list

import app.core.AppUtils as AppCore

suspend fun ListDispatchLambda(
    category: List<*>,
) {
    AppCore.getConfig().insertBatch(category)
}
