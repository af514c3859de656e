package drama.player

class ObservePlayStateCoroutine(
    val fragment: PlayerHostFragment
) {
    // Never returns (infinite flow collect)
    suspend operator fun invoke(): Nothing {
        fragment.playStateViewModel.pendingChannel.collect(HostStateCollector(fragment, 1))
    }
}
