/*
 * Runs IoLoadTask on Dispatchers.IO, then back on the caller's context calls the CoroutineHelpers
 * update and emits 4 into the event view model's shared flow.
 */
package app.ui3

import app.coroutine2.PageSyncViewModel
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity as HostActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the load on IO, then signals the activity's event view model.
 */
class PrefetchTask(
    private val activity: HostActivity,
    private val syncViewModelFlow: String
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            IoLoadTask(syncViewModelFlow).run()
        }

        val pageSyncViewModel = PageSyncViewModel
        pageSyncViewModel.syncLock.javaClass

        CoroutineHelpers.instance.update()

        // withContext suspends until the IO work returns, so this emit only happens after the load
        // completes.
        val eventViewModel = activity.eventViewModel
        eventViewModel.emitEvent(eventViewModel.sharedFlow, 4)
    }
}
