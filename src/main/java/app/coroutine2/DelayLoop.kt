/*
 * Suspends until the view model's waitTurn call returns, then finishes.
 */
package app.coroutine2

suspend fun delayLoop(viewModel: PageSyncViewModel) {
    viewModel.waitTurn()
}
