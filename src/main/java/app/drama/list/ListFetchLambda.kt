package app.drama.list

import app.core.AppCore

suspend fun ListFetchLambda(
    buffer: List<*>,
)=AppCore.getConfig().queryAll(buffer)
