package app.drama.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the presenter's PrefetchTask on the IO dispatcher
class PrefetchLambda(
    val presenter: DramaPlaybackPresenter
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            PrefetchTask(presenter).run()
        }
    }
}
