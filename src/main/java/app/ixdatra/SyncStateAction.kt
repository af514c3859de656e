package app.ixdatra

import app.coroutine2.PageSyncViewModel

/**
 * Collects the shared loading-state flow into a StateCollector bound to owner, suspending
 * meanwhile.
 */
class SyncStateAction(private val owner: IxdaTraFragment2) {
    suspend fun run() {
        PageSyncViewModel.loadingStateFlow.collect(StateCollector(owner, 1))
    }
}
