/*
 * Collects player lifecycle states while the view is at least CREATED; collectLatest cancels a
 * slower handler when newer state arrives.
 */
package drama.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend fun VideoPlayerFragment.ViewStateCollector() {
    playerViewModel.lifecycleStateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED).collectLatest { collectLifecycleState(it, this) }
}
