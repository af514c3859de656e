/*
 * Collects the main view model's updateFlow into a ScrollCollector with code 1.
 */
package app.detail

class UpdateCollectLambda(private val fragment: HostFragment2) {
    public suspend operator fun invoke() {
        val flow = fragment.mainViewModel.value.updateFlow
        flow.collect(ScrollCollector(fragment, 1))
    }
}
