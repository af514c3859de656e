package app.coroutine2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppUtils
import app.data.ErrorCode
import app.data.ErrorOutcome
import app.data.Outcome
import app.data.ValueOutcome
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The list page's model: loads the saved dramas of the current language (pagesLiveData) and the loading view's state
 * (progressLiveData: 0 loading, 1 failed, 2 done); one load runs at a time.
 */
class PageSyncViewModel : ViewModel() {
    @JvmField val pagesLiveData = MutableLiveData<Outcome?>(null)
    @JvmField val progressLiveData = MutableLiveData<Int?>(null)
    val syncState = MutableStateFlow(0)
    val coroutineState = CoroutineState(0)
    @JvmField var loadJob: Job? = null
    @JvmField var syncRequested = false
    var syncEnabled = false
    var listSaved = false
    var retryCount = 0
    var pageIndex = 0
    var pageId = 0

    fun refresh() = ensureSyncRunning()

    fun ensureSyncRunning() {
        if (loadJob?.isActive == true) return
        progressLiveData.value = 0
        loadJob = viewModelScope.launch { runSync() }
    }

    suspend fun runSync() = syncDramas(this)

    suspend fun syncPages() {
        val result = loadPage(pageId)
        pagesLiveData.value = result
        progressLiveData.value = if (result is ValueOutcome) 2 else 1
        syncState.value = 2
    }

    /** The saved dramas of the current language, or EMPTY. */
    suspend fun loadPage(id: Int): Outcome = withContext(Dispatchers.IO) {
        val items = AppUtils.getConfig().queryByStatus(AppUtils.getLanguageCode())
        if (items.isEmpty()) ErrorOutcome(ErrorCode.EMPTY) else ValueOutcome(items, false)
    }

    /** Waits until no other sync holds the lock. */
    suspend fun waitTurn() = withContext(Dispatchers.IO) {
        syncLock.lock()
        syncLock.unlock()
    }

    fun onDramasSynced() {
        viewModelScope.launch { syncPages() }
    }

    companion object {
        @JvmField val syncLock: Lock = ReentrantLock()
        /** (drama id, collected) changes that open pages follow. */
        @JvmField val loadingStateFlow = MutableSharedFlow<Any?>(extraBufferCapacity = 16)
    }
}
