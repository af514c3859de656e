/*
 * Collects the main view model's eventFlow into a ScrollCollector with code 0.
 */
package app.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

class ViewLifecycleCollectLambda(private val fragment: HostFragment2) {
    public suspend operator fun invoke() {
        val flow = fragment.mainViewModel.value.eventFlow
        // flowWithLifecycle cancels upstream collection below STARTED and restarts it once the
        // view lifecycle reaches STARTED again.
        val withLifecycle = flow.flowWithLifecycle(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        )
        withLifecycle.collect(ScrollCollector(fragment, 0))
    }
}
