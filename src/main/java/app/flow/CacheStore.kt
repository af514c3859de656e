/*
 * Ignores both arguments, touches FlowStates.INSTANCE, and always returns null.
 */
package app.flow

import app.drama.BaseNavigator
import app.sdk.FlowStates
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.cacheStore(filter: BaseNavigator, items: ArrayList<*>): Any? {
    FlowStates.INSTANCE
    return null
}
