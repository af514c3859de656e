/*
 * Mirrors each lifecycle event of the observed owner into the main ViewModel, storing the owner's
 * current state rather than the event itself.
 */
package app.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleStateObserver(private val owner: BannerDetailFragment) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        owner.mainViewModel.setState(owner.mainViewModel.lifecycleStateFlow, source.lifecycle.currentState)
    }
}
