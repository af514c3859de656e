package D0

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** State the screens of one activity share: banner visibility, new-user mode, the selected tab, errors. */
class EventChannel : ViewModel() {
    val bannerVisible = MutableStateFlow(true)
    val isNewUserMode = MutableStateFlow(false)
    val newUserModeActive = MutableStateFlow(false)
    val currentTab = MutableStateFlow("")
    val error = MutableSharedFlow<Any>()
}
