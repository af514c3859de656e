package mainscreen

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** Main screen state: whether the home tab keeps its default icon when selected, and the page steps. */
class MainViewModel : ViewModel() {
    val useDefaultIcon = MutableStateFlow(false)

    /** Steps that move the pager: 1 first tab, 2 second, 3/4 third, 5 fourth (app.ui3.ActivityStateCollector). */
    val pageSteps = MutableSharedFlow<Int>()
}
