package drama.player

class ObservePlayStateCoroutine(
    val fragment: PlayerDetailFragment
) {
    // Never returns (infinite flow collect)
    suspend operator fun invoke(): Nothing {
        // HostStateCollector kind 1 (not written): each play state is applied to the card
        fragment.playStateViewModel.state.collect { PlayerDetailFragment.applyPlayArgs(fragment, it) }
    }
}
