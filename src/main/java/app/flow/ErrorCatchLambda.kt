package app.flow

import app.coroutine2.PageSyncViewModel
import app.coroutine2.SaveListAction
import app.data.ErrorOutcome as ErrorResult
import app.error.ERROR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Maps the failure to an error code and emits it as an error result.
internal suspend fun catchErrors(
    throwable: Throwable,
    owner: Any,
    channelFlow: FlowCollector<Any>,
) {
    val errorType = ERROR.toErrorCode(throwable)
    channelFlow.emit(ErrorResult(errorType))
}

// Saves the list on the IO dispatcher, then updates the view model and starts its follow-up work.
internal suspend fun completeListSync(
    throwable: Throwable?,
    list: ArrayList<*>,
    viewModel: PageSyncViewModel,
) {
    withContext(Dispatchers.IO) { SaveListAction(list)() }
    viewModel.syncState.value = 2
    viewModel.listSaved = true
    viewModel.onDramasSynced()
}
