package app.detail

/** The home banner's auto-advance timer: counts down the banner's 10 s interval, then reports Empty (advance). */
class PagerLoadLambda(private val viewModel: PagerViewModel) {
    suspend fun invoke() = viewModel.countdown(10, 1_000L)
}
