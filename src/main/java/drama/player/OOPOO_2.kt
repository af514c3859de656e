package drama.player

// Collects the view model's event flow; the shared flow never completes
suspend fun FragmentPlayerBinding.collectPageEvents() {
    listViewModel.events.collect(PlayerEventCollector(this, 0))
}
