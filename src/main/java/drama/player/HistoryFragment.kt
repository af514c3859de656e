package drama.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.FlowKt
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class HistoryFragment(private val fragment: PlayerDetailFragment) {

    // Collects the view model's lifecycle state while the view lifecycle is at least CREATED.
    suspend fun observeLifecycleState() {
        val flow = fragment.playerViewModel.value.lifecycleStateFlow.flowWithLifecycle(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.CREATED
        )
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            FlowKt.OP9PO(flow, FlowState(fragment), continuation)
        }
    }
}
