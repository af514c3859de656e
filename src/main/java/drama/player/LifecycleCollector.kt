/*
 * Feeds the player view model's lifecycle states to LifecycleStateAction through OP9PO. Collection
 * runs only while the view lifecycle is at least CREATED, and restarts each time it returns there.
 */
package drama.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.ui3.EventViewModel
import kotlinx.coroutines.flow.OP9PO

class LifecycleCollector(private val fragment: VideoPlayerFragment) {

    suspend fun collect() {
        (fragment.playerViewModel.value as EventViewModel).lifecycleStateFlow
            .flowWithLifecycle(
                fragment.viewLifecycleOwner.lifecycle,
                Lifecycle.State.CREATED
            )
            .OP9PO(LifecycleStateAction(fragment))
    }
}
