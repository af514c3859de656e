package app.ui

import app.core.AppUtils
import fenteren.surgenc.advanndin.bentinl.Bidlec
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Reads the drama the splash shows (stored under [StateViewModel.KEY]) into the view model's state. */
class StateLoadTask(private val viewModel: StateViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.state.value = Bidlec.getDatabase(AppUtils.getAppContext()).dramaItemDao().findByKey(StateViewModel.KEY)
    }
}
