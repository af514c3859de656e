/*
 * Starts page syncing by calling the view model's syncPages.
 */
package app.coroutine2

suspend fun PageSyncViewModel.startSync() {
    syncPages()
}
