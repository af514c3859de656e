/*
 * Keeps the feed's list, paging and UI state in LiveData that fragments share, and starts loads on
 * background coroutines. startLoad and refreshSection each check a job field on their loader.
 * While that field is set, a call only invokes the finish callback with null. loadDistinctItems
 * instead cancels its previous job and launches a fresh one in viewModelScope. Several getters are
 * aliases that return existing LiveData under other names.
 */
package app.detail

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.DramaItem
import app.data.Outcome
import home.HomePage
import app.drama.list.RankLoader
import app.feed.ContentFragment as AdCacheLoader
import app.feed.FetchBatchCoroutine
import app.feed.FetchErrorHandler
import app.list.RecentQueries
import app.list.ForwardLambda
import app.list.RecentQueriesErrorHandler
import app.ixdatra.BatchCompletionAction
import app.ixdatra.LoaderCompletionAction
import app.text.Strings
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 信息流 ViewModel */
class FeedViewModel : ViewModel() {

    /**
     * While false, refreshSection resets offsetLive to 0.
     */
    var hasLoaded = false

    /**
     * Header colors keyed by tab index, written by FeedBaseFragment.updateHeaderAlpha.
     */
    val alphaLive = MutableLiveData(SparseArray<Int>())

    val selectedLive = MutableLiveData<DramaItem?>(null)
    val loadingLive = MutableLiveData(false)
    val pendingItems = ArrayList<DramaItem>()
    val items = ArrayList<DramaItem>()
    val listLive = MutableLiveData<List<DramaItem>>(emptyList())
    val countLive = MutableLiveData(0)
    val tagsLive = MutableLiveData<List<String>>(emptyList())
    val errorLive = MutableLiveData<String?>(null)
    val retryLive = MutableLiveData<Outcome?>(null)
    /**
     * Its job field blocks a second startLoad while a load is running.
     */
    val searchHolder = AdCacheLoader()
    val titleLive = MutableLiveData<Outcome?>(null)
    val extraLive = MutableLiveData<String?>(null)
    val subtitleLive = MutableLiveData<String?>(null)
    val offsetLive = MutableLiveData(0)
    /**
     * Its loadJob blocks a second refresh launch in refreshSection.
     */
    val refreshLoader = RecentQueries()
    val bannerLive = MutableLiveData<Boolean?>(null)
    val progressLive = MutableLiveData(0)
    // states of the hot section (title) and of the feed (retry): 2 shown, else the error code
    val titleState = MutableLiveData<Int?>(null)
    val retryState = MutableLiveData<Int?>(null)
    val bannerItems = MutableLiveData<List<DramaItem>>(emptyList())
    val pagingState = RankLoader()

    // The home tab's names for these states (app.detail.ContentFragment)
    val bannerState get() = retryState
    /**
     * These getters return the same instances. For example, tagItems, loadingState and emptyState
     * are all listLive, and colors and tabItems are both alphaLive.
     */
    val tagItems get() = listLive
    val colors get() = alphaLive
    /**
     * Backing LiveData for the pageState alias.
     */
    val colorLive = MutableLiveData<Int?>(null)
    val tabItems get() = alphaLive
    val pageState get() = colorLive
    val loadingState get() = listLive
    val emptyState get() = listLive

    init {
        MutableLiveData<Any?>(null)
        MutableLiveData<Any?>(null)
        MutableLiveData(0)
        MutableLiveData<Any?>(null)
        MutableLiveData(0)
        MutableLiveData<Any?>(null)
        MutableLiveData(0)
    }

    val lazyFlag = lazy { HomePage(true) } // ProviderFactory case 0

    /**
     * Written only by loadDistinctItems, which cancels it before replacing it.
     */
    var loadJob: Job? = null

    /** 加载列表，refresh 为 true 时先清空已有数据 */
    fun startLoad(refresh: Boolean) {
        // The clearing happens before the running-job check, so a refresh empties the data even
        // when no new load starts.
        if (refresh) {
            countLive.setValue(0)
            pendingItems.clear()
            items.clear()
            listLive.setValue(emptyList<DramaItem>())
        }
        val onSuccess = FeedCallback(this, 2)
        val onError = FeedCallback(this, 3)
        val onFinish = FeedResultCallback(this, refresh, 1)
        val loader = this.searchHolder
        // A load is already in flight. The finish callback gets null and no second job is
        // launched.
        if (loader.job != null) {
            onFinish.invoke(null)
            return
        }
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        val handler = FetchErrorHandler(CoroutineExceptionHandler.Key)
        // This scope is separate from viewModelScope, so clearing the ViewModel does not cancel
        // this job.
        val job = CoroutineScope(Dispatchers.IO + handler).launch(
            block = FetchBatchCoroutine(refresh, loader, onFinish, onSuccess, onError, null)
        )
        // The job is stored before the completion action is added, so calls in the meantime see
        // the running load.
        loader.job = job
        job.invokeOnCompletion(LoaderCompletionAction(5, loader, onFinish))
    }

    fun loadDistinctItems() {
        loadJob?.cancel()
        // distinctBy keeps the first item for each sourceId. Example: ids a, b, a, c give a, b, c,
        // and take caps the result at 20 items.
        val ids = items.distinctBy {
            it.sourceId
        }.take(20)
        // Runs on IO in viewModelScope, so it is cancelled when the ViewModel is cleared.
        loadJob = viewModelScope.launch(Dispatchers.IO, block = LoadItemsCoroutine(ids, this@FeedViewModel, null))
    }

    /** The main screen's name for loading the next chunk of distinct items. */
    fun chunkItems() = loadDistinctItems()

    /** 刷新区块 */
    fun refreshSection(migrationMode: Boolean) {
        if (!hasLoaded) {
            offsetLive.setValue(0)
        }
        val ppopo_2 = FeedCallback(this, 0)
        val ppopo_3 = FeedCallback(this, 1)

        val ppopo_ = FeedResultCallback(this, migrationMode, 0)
        if (this.refreshLoader.loadJob == null) {
            this.refreshLoader.loadJob = CoroutineScope(Dispatchers.IO + RecentQueriesErrorHandler(CoroutineExceptionHandler.Key)).launch(
                // on the main thread: the callbacks set LiveData values
                block = { withContext(Dispatchers.Main) { ForwardLambda(
                    this@FeedViewModel.refreshLoader,
                    migrationMode,
                    ppopo_2,
                    ppopo_3,
                    ppopo_
                )() } }
            )
        } else {
            // A refresh is already running, so only the finish callback runs, with null.
            ppopo_.invoke(null)
        }
        // The completion action is added to whichever job is stored, whether it is new or already
        // running.
        val ppopo_4 = this.refreshLoader.loadJob
        if (ppopo_4 != null) {
            ppopo_4.invokeOnCompletion(BatchCompletionAction(this.refreshLoader, 6))
        }

    }

}
