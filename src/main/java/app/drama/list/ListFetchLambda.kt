/*
 * Passes the list to the config's queryAll and returns its result.
 */
package app.drama.list

import app.core.AppUtils as AppCore

suspend fun ListFetchLambda(
    buffer: List<*>,
)=AppCore.getConfig().queryAll(buffer)
