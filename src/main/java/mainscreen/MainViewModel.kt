package mainscreen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.core.Status

/** Main screen state: whether the home tab keeps its default icon when selected, and the page steps. */
class MainViewModel : ViewModel() {
    val useDefaultIcon = MutableStateFlow(false)

    /** Steps that move the pager: 1 first tab, 2 second, 3/4 third, 5 fourth (app.ui3.ActivityStateCollector). */
    val pageSteps = MutableSharedFlow<Int>()

    // The tab fragments' names for pageSteps (they call this model EventViewModel)
    val eventFlow get() = pageSteps
    val stateFlow get() = pageSteps
    val updateFlow = MutableSharedFlow<Unit>() // the feeds' visibility re-check (app.detail.UpdateCollectLambda)
    val pagesFlow = MutableSharedFlow<Any?>() // the home tab's pages (app.detail.PagesCollectLambda); nothing sends on it

    // The home tab's state (app.detail ContentFragment and its helpers): banner sound on, app bar expanded, the tab's
    // view lifecycle, app bar moves and scroll direction
    val enabledState = MutableStateFlow(false)
    val enabledFlow get() = enabledState
    val loadingState = MutableStateFlow(true)
    val lifecycleStateFlow = MutableStateFlow(Lifecycle.State.INITIALIZED)
    val offsetEvents = MutableLiveData<Unit>()
    val scrollEvents = MutableSharedFlow<Status>(extraBufferCapacity = 1)

    fun <T> setState(flow: MutableStateFlow<T>, value: T) { flow.value = value }

    fun postEvent(status: Status) = scrollEvents.tryEmit(status)

    fun <T> emitEvent(flow: MutableSharedFlow<T>, value: T) = viewModelScope.launch { flow.emit(value) }
}
