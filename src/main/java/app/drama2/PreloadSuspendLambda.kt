package app.drama2

import app.data.ErrorCode
import app.data.ErrorOutcome as LoadFailure
import kotlinx.coroutines.CoroutineScope
import remote.RemoteConfig

/**
 * Loads the index with the loader chosen by the remote config and publishes the result.
 */
internal fun preloadTask(viewModel: SearchViewModel): suspend CoroutineScope.() -> Unit = {
    // Mode 1 fetches with a timeout; a missing result counts as a network error
    val response = if (RemoteConfig.get().loadMode == 1) {
        viewModel.repository.fetchWithTimeout() ?: LoadFailure(ErrorCode.ERROR_FOUR)
    } else {
        viewModel.indexConfigLoader()
    }
    viewModel.indexState.publish(response)
    viewModel.started = false
}
