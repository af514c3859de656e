package drama.player

import androidx.lifecycle.Lifecycle

/** The home card follows the screen: resumed, its player plays on; only started, it pauses (as collectLifecycleState). */
class LifecycleStateCollector(private val fragment: PlayerDetailFragment) {
    suspend operator fun invoke() {
        fragment.playerViewModel.lifecycleStateFlow.collect { state ->
            when (state) {
                Lifecycle.State.RESUMED -> fragment.dramaPlayer?.playerView?.onResume()
                Lifecycle.State.STARTED -> fragment.pausePlay()
                else -> {}
            }
        }
    }
}
