/*
 * Handles navigation events only while the view is STARTED; collectLatest cancels a running
 * handler when a newer event arrives.
 */
package app.ixdatra

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PagerActivity.observeNavigations() {
    sharedStateLazy.value.navigations.flowWithLifecycle(
        viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED
    ).collectLatest { handleNavigation(it) }
}
