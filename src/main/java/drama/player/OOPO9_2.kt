package drama.player

// Collects the view model's event flow; the shared flow never completes
suspend fun FragmentIxdaTraBinding.collectDetailEvents() {
    detailViewModel.events.collect(IxdaTraEventCollector(this, 0))
}
