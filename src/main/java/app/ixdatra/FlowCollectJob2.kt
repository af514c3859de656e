/*
 * Collects the loading-state flow into a StateCollector bound to this fragment.
 */
package app.ixdatra

import app.coroutine2.PageSyncViewModel

internal suspend fun IxdaTraFragment3.collectSyncState() {
    PageSyncViewModel.loadingStateFlow.collect(StateCollector(this, 0))
}
