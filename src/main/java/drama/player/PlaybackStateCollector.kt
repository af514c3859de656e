package drama.player

class PlaybackStateCollector(private val fragment: VideoPlayerFragment) {

    suspend fun collect() {
        // the shared view model's play states (PlayStateViewModel.state), kind 1 of PlayStateCollector (= PageCollector)
        fragment.playStateViewModel.state.collect(
            PlayStateCollector(fragment, 1)
        )
    }
}
