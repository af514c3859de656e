package app.dialog

import app.model.Episode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs [FetchStringLambda] for the episode on the IO dispatcher. */
class IoDispatchLambda(
    private val episode: Episode,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { FetchStringLambda(episode).invoke() }
    }
}
