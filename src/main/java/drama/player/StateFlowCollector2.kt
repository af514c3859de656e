package drama.player

/** Collects the shared view model's events with a [FragmentFlowCollector] for this fragment. */
internal suspend fun PlayerFragment.collectStateFlow() {
    sharedViewModel.events.collect(FragmentFlowCollector(this, 1))
}
