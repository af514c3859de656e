/*
 * Collects the main view model's listFlow, passed through OOPPP, into a CallbackDispatcher for the
 * fragment with code 1.
 */
package app.detail

import kotlinx.coroutines.flow.OOPPP

class ListCollectLambda(private val fragment: ContentFragment) {
    suspend fun invoke() {
        val mainViewModel = fragment.mainViewModel
        val sharedFlow = mainViewModel.listFlow
        val collected = sharedFlow.OOPPP()
        collected.collect(CallbackDispatcher(fragment, 1))
    }
}
