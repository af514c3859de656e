/*
 * Loads a ranked list in two stages. It first resolves sourceList on the IO dispatcher, then runs
 * two lambdas on that result concurrently and joins their outputs.
 */
package app.drama.list

import app.data.DramaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal class RankLoader(
    private val repository: CallbackDispatcher,
    private val sourceList: List<String>
) {
    suspend fun load(): MutableList<DramaItem?>? = coroutineScope {
        // Inside coroutineScope, a failure in either async cancels the other and is rethrown from
        // load.
        val jowoCompanies = withContext(Dispatchers.IO) { ListFetchLambda(sourceList) }

        val remoteDeferred = async {
            FilterAndSyncLambda(repository, jowoCompanies)
        }
        val localDeferred = async {
            FilterAndFetchLambda(repository, jowoCompanies)
        }

        val remote = remoteDeferred.await()
        val local = localDeferred.await()

        // The first lambda's items come first; for example, 3 and 2 items give 5. A null side is
        // dropped, and null is returned only when both sides are null.
        return@coroutineScope when {
            remote != null && local != null -> (remote + local).toMutableList()
            remote != null -> remote.toMutableList()
            local != null -> local.toMutableList()
            else -> null
        }

    }
}
