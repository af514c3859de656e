/*
 * Holds the state of a drama search screen, which reads the results it posts through LiveData
 * fields. The tag list comes from the short-play dramas in the config for the current language.
 * The hot list comes from the home tab's ids, or from a fallback popular list when there are none.
 * Searches go through dramaDataSource or the short-play SDK's category feed, and their outcomes
 * reach resultData through postResult. The hot-list lookup and the text search each keep one job
 * in a field, so a second request made while one runs does not start another lookup.
 */
package app.drama2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppUtils as CoreUtils
import app.data.Outcome as DataResult
import app.data.ValueOutcome
import app.data.ErrorOutcome
import app.data.DramaItem
import app.data.ErrorCode as ErrorReason
import app.coroutine.FallbackLoader
import app.drama.BaseNavigator
import app.eltario.shortPlayFeed
import com.bytedance.sdk.ixdatra.api.PSSDK
import kotlinx.coroutines.Job
import app.list.RecentQueries
import app.text.Strings
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * loadingData uses 0 while a request is pending and 2 once its result has been posted.
 */
class SearchViewModel : ViewModel() {

    // the hot list's lookup (MultiSourceSearch(1).job); one at a time
    @JvmField
    var hotJob: Job? = null
    /**
     * Its job field marks a text search in progress; search clears it on completion.
     */
    @JvmField
    val dramaDataSource = DramaDataSource()
    @JvmField
    val recentQueries = RecentQueries()

    @JvmField
    val listData = MutableLiveData<List<DramaItem>?>(null)
    /**
     * The second value is the page flag the result was requested with.
     */
    @JvmField
    val resultData = MutableLiveData<Pair<DataResult, Boolean>?>(null)
    @JvmField
    val loadingData = MutableLiveData<Int?>(null)
    @JvmField
    val errorData = MutableLiveData<Int?>(null)
    @JvmField
    val toastData = MutableLiveData<Int?>(null)
    /**
     * Guards startOnce so the tags load a single time per view model.
     */
    @JvmField
    var started = false

    /** The tag filter's state: the tags, or ERROR_THREE when there are none. */
    @JvmField
    val hintState = MutableLiveData<DataResult?>(null)

    /** Recommendations shown under an empty search result (nothing posts them yet). */
    @JvmField
    val errorState = MutableLiveData<DataResult?>(null)

    /**
     * Reads the config on the IO dispatcher, then builds one StatusInfo per distinct category id
     * with state 1; for example, two dramas sharing category 7 yield a single tag with code 7.
     */
    suspend fun searchSuspend(): DataResult {
        val languageCode = CoreUtils.getLanguageCode()
        val dramas = withContext(Dispatchers.IO) { CoreUtils.getConfig().findKeysByGroup(languageCode) }

        val results = dramas.asSequence()
            // IxdaTraMapper cases 4-8: the short-play dramas' categories, one tag each
            .filter { it.sourceType == DramaItem.SOURCE_SHORT_PLAY }
            .mapNotNull { it.resolveIxdaTra() }
            .flatMap { it.categories ?: emptyList() }
            .map { StatusInfo(it.id.toInt(), it.name).apply { state = 1 } }
            .distinctBy { it.code }
            .toMutableList()

        // No short-play categories means the tag filter shows the ERROR_THREE state instead of an
        // empty list.
        if (results.isEmpty()) {
            return ErrorOutcome(ErrorReason.ERROR_THREE)
        }
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        results.size
        return ValueOutcome(results, false)
    }

    fun startOnce() {
        if (started) return
        started = true
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        loadTags()
    }

    fun loadTags() {
        viewModelScope.launch {
            hintState.value = searchSuspend()
        }
    }

    fun postResult(result: DataResult, isDubbed: Boolean) {
        // Loading ends before the result is posted, in every branch.
        loadingData.value = 2
        if (result is ErrorOutcome) {
            if (isDubbed) {
                resultData.value = Pair(result, isDubbed)
            } else {
                // Without the flag the pair is set from a coroutine on viewModelScope, so it
                // arrives after this call returns.
                viewModelScope.launch { resultData.value = Pair(result, isDubbed) }
            }
        } else if (result is ValueOutcome) {
            if (isDubbed) {
                resultData.value = Pair(result, isDubbed)
            } else {
                viewModelScope.launch { resultData.value = Pair(result, isDubbed) }
            }
        } else {
            // Reached only by an outcome that is neither an ErrorOutcome nor a ValueOutcome.
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Fetches the list only while none is shown; an existing list is posted again instead.
     */
    fun refreshList(sources: List<*>) {
        if (listData.value.isNullOrEmpty()) {
            loadingData.value = 0
            // IxdaTraCallback(vm, 14): the list is shown
            val callback: (List<DramaItem>?) -> Unit = {
                loadingData.value = 2
                listData.value = it
            }
            // Only one multi-source lookup runs at a time
            if (hotJob == null) {
                hotJob = CoroutineScope(Dispatchers.Main).launch {
                    callback(resolveResults(sources))
                }
            } else {
                // While another lookup runs, this request ends loading and posts a null list
                // instead of waiting for it.
                callback.invoke(null)
            }
            // Clearing the field on completion lets the next refreshList start a new lookup.
            hotJob?.invokeOnCompletion { hotJob = null }
        } else {
            // Assigning the same value re-notifies observers without a new fetch.
            listData.value = listData.value
        }
    }

    /** MultiSourceSearch(1).resolveResults: the dramas of the home tab's ids, else the short-play SDK's popular list. */
    @Suppress("UNCHECKED_CAST")
    suspend fun resolveResults(ids: List<*>): List<DramaItem>? =
        if (ids.isNotEmpty()) BaseNavigator.loadItems(BaseNavigator(), ids.map { it.toString() })
        else (FallbackLoader().fetchHotSource() as? ValueOutcome)?.value as List<DramaItem>?

    /** The dramas of the chosen tag (a short-play category), one page. */
    fun performSearch(status: StatusInfo, page: Boolean) {
        if (!page) loadingData.value = 0
        viewModelScope.launch {
            // Asks the SDK for page 1, up to 30 dramas, of the tag's category, converting the code
            // to a Long.
            val result = shortPlayFeed { PSSDK.requestFeedListByCategoryIds(null, listOf(status.code.toLong()), 1, 30, it) }
            // A null feed result is posted as ERROR_FOUR.
            postResult(result ?: ErrorOutcome(ErrorReason.ERROR_FOUR), page)
        }
    }

    fun search(query: String, page: Boolean) {
        if (!page) loadingData.value = 0
        val callback: (DataResult) -> Unit = ResultEmitter(this, page, 0)
        // A search made while another is running is dropped, apart from the loading state set
        // above.
        if (dramaDataSource.job == null) {
            dramaDataSource.load(query, null, page)
            // The empty handler keeps an exception thrown in fetch from reaching the default
            // handler.
            val handler = CoroutineExceptionHandler { _, _ -> }
            val job = CoroutineScope(Dispatchers.Main + handler).launch {
                dramaDataSource.fetch(query, page, callback)
            }
            job.invokeOnCompletion { dramaDataSource.job = null }
            dramaDataSource.job = job
        }
    }
}
