/*
 * Runs a search for one key on the IO dispatcher and stores the result, which may be null, in the
 * view model's searchResult.
 */
package app.eltario

import app.data.DramaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchAndDeliverLambda(private val viewModel: IxdaTraViewModel, private val fetchKey: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val item: DramaItem? = withContext(Dispatchers.IO) { SearchJob(fetchKey).run() }
        // Runs only after the IO block returns, so the assignment happens back on the calling
        // context.
        viewModel.searchResult.value = item
    }
}
