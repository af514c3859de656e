package drama.player

import androidx.lifecycle.Lifecycle

// Ordinal 4 is RESUMED (restart playback), ordinal 3 is STARTED (pause playback).
internal suspend fun collectLifecycleState(state: Lifecycle.State, self: VideoPlayerFragment) {
    when (state.ordinal) {
        4 -> if (self.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) self.ixdaTraFragment?.startPlay()
        3 -> self.pausePlay()
    }
}
