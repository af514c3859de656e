/*
 * Maps lifecycle states to playback. A STARTED state pauses the fragment, and RESUMED resumes the
 * player view when one exists.
 */
package drama.player

import androidx.lifecycle.Lifecycle

class LifecycleStateHandler(private val fragment: PlayerDetailFragment) {

    suspend fun handle(state: Lifecycle.State) {
        // Ordinal 3 is STARTED, 4 is RESUMED
        val ordinal = state.ordinal
        if (ordinal != 3) {
            // RESUMED acts only if the view lifecycle is also resumed now; any other state does
            // nothing.
            if (ordinal == 4 && fragment.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                val dramaPlayer = fragment.dramaPlayer
                if (dramaPlayer != null) {
                    val playerView = dramaPlayer.playerView
                    if (playerView != null) {
                        playerView.onResume()
                    }
                }
            }
        } else {
            fragment.pausePlay()
        }
    }
}
