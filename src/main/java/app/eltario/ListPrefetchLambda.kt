/*
 * Runs a PageLoadTask over the given list on the IO dispatcher and suspends until it finishes.
 */
package app.eltario

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ListPrefetchLambda(private val loadedItems: ArrayList<Any>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, PageLoadTask(loadedItems))
    }
}
