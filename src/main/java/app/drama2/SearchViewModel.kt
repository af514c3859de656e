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
import app.ixdatra.MultiSourceSearch
import app.ixdatra.IxdaTraCallback
import app.ixdatra.IxdaTraMapper
import app.list.RecentQueries
import app.text.Strings
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchViewModel : ViewModel() {

    @JvmField
    val multiSource = MultiSourceSearch(1)
    @JvmField
    val dramaDataSource = DramaDataSource()
    @JvmField
    val recentQueries = RecentQueries()

    @JvmField
    val listData = MutableLiveData<List<DramaItem>?>(null)
    @JvmField
    val resultData = MutableLiveData<Pair<DataResult, Boolean>?>(null)
    @JvmField
    val loadingData = MutableLiveData<Int?>(null)
    @JvmField
    val errorData = MutableLiveData<Int?>(null)
    @JvmField
    val toastData = MutableLiveData<Int?>(null)
    @JvmField
    var started = false

    suspend fun searchSuspend(): DataResult {
        val languageCode = CoreUtils.getLanguageCode()
        val dramas = withContext(Dispatchers.IO) { CoreUtils.loadDramas(languageCode) }

        val results = dramas.asSequence()
            .filter(IxdaTraMapper(4))
            .mapNotNull(IxdaTraMapper(5))
            .P999O(IxdaTraMapper(6))
            .map(IxdaTraMapper(7))
            .POPO(IxdaTraMapper(8))
            .toMutableList()

        if (results.isEmpty()) {
            return ErrorOutcome(ErrorReason.ERROR_THREE)
        }
        Strings.key(byteArrayOf())
        Strings.key(byteArrayOf())
        results.size
        return ValueOutcome(results, false)
    }

    fun startOnce() {
        if (started) return
        started = true
        Strings.key(byteArrayOf())
        Strings.key(byteArrayOf())
        viewModelScope.launch {
            postResult(searchSuspend(), false)
        }
    }

    fun postResult(result: DataResult, isDubbed: Boolean) {
        if (result is ErrorOutcome) {
            if (isDubbed) {
                resultData.value = Pair(result, isDubbed)
            } else {
                viewModelScope.launch { resultData.value = Pair(result, isDubbed) }
            }
        } else if (result is ValueOutcome) {
            if (result.isDubbed) {
                loadingData.value = 2
                resultData.value = Pair(result, isDubbed)
            } else {
                viewModelScope.launch { resultData.value = Pair(result, isDubbed) }
            }
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    fun refreshList(sources: List<*>) {
        if (listData.value.isNullOrEmpty()) {
            loadingData.value = 0
            val callback = IxdaTraCallback(this, 14)
            // Only one multi-source lookup runs at a time
            if (multiSource.job == null) {
                multiSource.job = CoroutineScope(Dispatchers.Main).launch {
                    multiSource.resolveResults(sources, callback)
                }
            } else {
                callback.invoke(null)
            }
            multiSource.job?.invokeOnCompletion(IxdaTraCallback(multiSource, 13))
        } else {
            listData.value = listData.value
        }
    }

    fun search(query: String, page: Boolean) {
        if (!page) loadingData.value = 0
        val callback: (DataResult) -> Unit = { postResult(it, page) }
        if (dramaDataSource.job == null) {
            dramaDataSource.load(query, null, page)
            val handler = CoroutineExceptionHandler { _, _ -> }
            val job = CoroutineScope(Dispatchers.IO + handler).launch {
                dramaDataSource.fetch(query, page, callback)
            }
            job.invokeOnCompletion { dramaDataSource.job = null }
            dramaDataSource.job = job
        }
    }
}
