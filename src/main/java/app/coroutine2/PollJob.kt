/*
 * Runs one synchronization pass on the given view model through runSync.
 */
package app.coroutine2

suspend fun PollJob(viewModel: PageSyncViewModel) {
    PageSyncViewModel.syncLock
    viewModel.runSync()
}
