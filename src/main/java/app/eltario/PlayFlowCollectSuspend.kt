/*
 * Returns a callback flow that emits no values and stays open until its collector is cancelled.
 */
package app.eltario

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

internal fun feedFlow(id: String, isOnline: Boolean) = callbackFlow<Any?> {
    awaitClose { }
}
