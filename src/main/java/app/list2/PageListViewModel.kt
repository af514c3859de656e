package app.list2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.Outcome
import kotlinx.coroutines.flow.MutableStateFlow
import search.SearchRepository

/** PageListFragment's model: load state (0 loading, 2 loaded, else the error code), the loaded page, its source. */
class PageListViewModel : ViewModel() {
    val state = MutableLiveData<Int?>()
    val data = MutableLiveData<Outcome?>()
    val repository = PageDataSource()

    /** The title the source reports (collectPages -> app.ixdatra.StateCollector kind 6). */
    val adapter = TitleHolder()

    class TitleHolder {
        val title = MutableLiveData("")
        fun update(value: String) { title.value = value }
    }
}

/** app.ixdatra.StateCollector's name for it (kind 6). */
typealias ListController = PageListViewModel

/** PageListViewModel's source of pages (FetchPagesAction's fetchPages) and the title they carry. */
class PageDataSource : SearchRepository {
    val titleState = MutableStateFlow("")

    /** The next page to fetch (1 after a refresh; FetchPagesAction's loadPage). */
    var page = 1

    // a loaded page is shown as it came (SearchFlowCollector mode 1)
    override fun getKey(): String = titleState.value
    override fun prepare(items: List<Any?>): List<Any?> = items
    override suspend fun resolveItems(items: List<Any?>): List<Any?>? = items
}
