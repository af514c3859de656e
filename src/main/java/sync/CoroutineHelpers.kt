package sync

import app.coroutine2.PageSyncViewModel

/** Spreads a change of a drama's state to the pages that show it. */
object CoroutineHelpers {
    object Sync {
        /**
         * A drama (its source id: source type, then id) was collected or uncollected: the open pages that follow
         * PageSyncViewModel.loadingStateFlow get (drama id, collected).
         */
        suspend fun onCollectionChanged(sourceId: String, collected: Boolean) {
            val id = sourceId.dropWhile { !it.isDigit() }.toLongOrNull() ?: return
            PageSyncViewModel.loadingStateFlow.emit(Pair(id, collected))
        }
    }
}
