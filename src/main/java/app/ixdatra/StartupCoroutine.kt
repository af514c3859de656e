/*
 * A suspend block holding an IxdaTraFragment2 whose invoke does nothing.
 */
package app.ixdatra

import kotlinx.coroutines.CoroutineScope

class StartupCoroutine(val fragment: IxdaTraFragment2) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
    }
}
