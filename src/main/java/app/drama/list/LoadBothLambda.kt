/*
 * Starts the id load and the time-limited category fetch side by side in the caller's scope, waits
 * for both, then merges them.
 */
package app.drama.list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadBothLambda(private val repositoryRef: RankLoader) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Any? {
        val repository = repositoryRef
        // Both tasks are started before either await, so the total wait is the longer of the two,
        // not their sum.
        val deferred1 = coroutineScope.async {
            LoadIdsLambda(repository).invoke(this)
        }
        val deferred2 = coroutineScope.async {
            TimeoutFetchLambda(repository).invoke()
        }
        val loadedIds = deferred1.await()
        val categoryResult = deferred2.await()
        return RankLoader.mergeResults(repository, loadedIds, categoryResult)
    }
}
