/*
 * Reruns SyncStateAction at each STARTED, cancelling it when stopped, until the view is destroyed.
 */
package app.ixdatra

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun IxdaTraFragment2.collectWhileStarted() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        SyncStateAction(this@collectWhileStarted).run()
    }
}
