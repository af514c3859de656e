package mainscreen

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** Main screen state: whether the home tab keeps its default icon when selected. */
class MainViewModel : ViewModel() {
    val useDefaultIcon = MutableStateFlow(false)
}
