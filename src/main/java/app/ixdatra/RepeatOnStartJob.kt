/*
 * Each time the player fragment's view reaches STARTED, collects the shared loading-state flow
 * into a kind-2 StateCollector, restarting collection on every start.
 */
package app.ixdatra

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coroutine2.PageSyncViewModel

class RepeatOnStartJob(
    private val fragment: IxdaTraFragment4
) {
    suspend fun execute() {
        val owner = fragment.viewLifecycleOwner
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            PageSyncViewModel.loadingStateFlow.collect(
                StateCollector(fragment, 2)
            )
        }
    }
}
