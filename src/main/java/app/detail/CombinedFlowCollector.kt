/*
 * Pairs each progress value, as a string, with the latest lifecycle state and hands the pairs to
 * BaseOption only while the view is at least STARTED.
 */
package app.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.combine

suspend fun collectCombinedFlows(contentFragment: ContentFragment) {
    
    contentFragment.stateViewModel.progressFlow.combine(contentFragment.stateViewModel.lifecycleStateFlow) { b, d ->
        b.asString() to d
    }
        .flowWithLifecycle(contentFragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collect(BaseOption(contentFragment, 5))
}
