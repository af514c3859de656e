package mainscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Main screen state: whether the home tab keeps its default icon when selected, and the page steps. */
class MainViewModel : ViewModel() {
    val useDefaultIcon = MutableStateFlow(false)

    /** Steps that move the pager: 1 first tab, 2 second, 3/4 third, 5 fourth (app.ui3.ActivityStateCollector). */
    val pageSteps = MutableSharedFlow<Int>()

    // The tab fragments' names for pageSteps (they call this model EventViewModel)
    val eventFlow get() = pageSteps
    val stateFlow get() = pageSteps
    val updateFlow = MutableSharedFlow<Unit>() // the feeds' visibility re-check (app.detail.UpdateCollectLambda)

    fun <T> emitEvent(flow: MutableSharedFlow<T>, value: T) = viewModelScope.launch { flow.emit(value) }
}
