/*
 * Collects the pager view model's pagesState into a CallbackDispatcher with code 0; this suspends
 * until cancelled.
 */
package app.detail

class PageStateCollectLambda(private val fragment: ContentFragment) {
    suspend fun invoke() {
        val viewModel = fragment.pagerViewModel.value
        val flow = viewModel.pagesState
        flow.collect(CallbackDispatcher(fragment, 0))
    }
}
