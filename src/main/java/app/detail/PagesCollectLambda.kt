/*
 * Collects the main view model's pagesFlow into a CallbackDispatcher with code 4.
 */
package app.detail

class PagesCollectLambda(private val fragment: ContentFragment) {
    public suspend operator fun invoke() {
        val flow = fragment.mainViewModel.pagesFlow
        flow.collect(CallbackDispatcher(fragment, 4))
    }
}
