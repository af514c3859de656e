package app.drama.list

import app.core.AppCore

suspend fun ListDispatchLambda(
    category: List<*>,
) {
    AppCore.getConfig().insertBatch(category)
}
