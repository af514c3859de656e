/*
 * Listens to the shared view model's dispatch flow for the fragment's lifetime. A player state
 * with a positive total duration triggers completion unless it is already flagged as sent. An
 * adapter event rebuilds the play arguments, and every other event is ignored.
 */
package drama.player

internal suspend fun VideoPlayerFragment.SharedStateCollector() {
    // Suspends until the flow ends or the calling coroutine is cancelled.
    sharedViewModel.dispatcherFlow.collect {
        when (it) {
            is PlayState.StartState -> {
            }
            is PlayState.BufferState -> {

            }
            is PlayState.PlayerState -> {
                if (it.totalDuration > 0) {
                    if (!completed_sent) {
                        sendComplete()
                    }
                }
            }
            is PlayState.ErrorState -> {
            }
            is PlayState.ProgressState -> {
            }
            is SourceEvent.AdapterEvent -> {
                mode = PlayArgs(it.index, it.title, it.from, it.totalCount, it.source, it.drama)
            }
            is SourceEvent.AdapterListener -> {
            }
            PlayStateEvent.Setup -> {}
            is CastEvent<*> -> {}
        }
    }
}
