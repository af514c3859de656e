package drama.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

class HistoryFragment(private val fragment: PlayerDetailFragment) {

    // Collects the view model's lifecycle state while the view lifecycle is at least CREATED.
    suspend fun observeLifecycleState() {
        val flow = fragment.playerViewModel.lifecycleStateFlow.flowWithLifecycle(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.CREATED
        )
        // FlowState (not written) hands each state to LifecycleStateHandler
        flow.collect { LifecycleStateHandler(fragment).handle(it) }
    }
}
