package drama.player

import app.shared.SharedViewModel

class PlaybackStateCollector(private val fragment: VideoPlayerFragment) {

    suspend fun collect() {
        (fragment.sharedViewModel.value as SharedViewModel).events.collect(
            PageCollector(fragment, 1)
        )
    }
}
