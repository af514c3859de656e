/*
 * Pauses playback when the lifecycle state is STARTED; other states change nothing.
 */
package drama.player

import androidx.lifecycle.Lifecycle

fun FragmentPlayerBinding.handleLifecycleState(state: Lifecycle.State) {
    when (state) {
        Lifecycle.State.STARTED -> pausePlay()
        Lifecycle.State.RESUMED -> viewLifecycleOwner.lifecycle.currentState
        else -> {}
    }
}
