/*
 * Runs the fragment's sync-state collection each time its view lifecycle reaches STARTED, and
 * cancels it whenever the view drops below STARTED.
 */
package app.ixdatra

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleCollectJob(
    private val fragment: IxdaTraFragment3
) {
    suspend fun execute() {
        val owner = fragment.viewLifecycleOwner
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.collectSyncState()
        }
    }
}
