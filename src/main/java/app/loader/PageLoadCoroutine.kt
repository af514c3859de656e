/*
 * Runs a named stage load on the IO dispatcher and parses the response into the video loader. It
 * then marks the loader as loaded and not loading, and posts the parse flag to the holder on the
 * main dispatcher. Exceptions are swallowed, and other throwables are rethrown only after the
 * callback has run.
 */
package app.loader

import app.holder.EmptyRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class PageLoadCoroutine(
    private val loader: VideoLoader,
    private val name: String,
    private val holder: ActivityHolder
) {
    suspend fun run() {
        var failed = Ref.BooleanRef()
        var err: Throwable? = null

        try {
            try {
                val resp = withContext(Dispatchers.IO) { StageLoadCoroutine(name).run() }
                    ?: throw Exception("apiProvider is null")

                failed.element = withContext(Dispatchers.Default) {
                    EpisodeResponseParser(resp, loader, name).run()
                }
            } catch (e: Exception) {
                // Here failed keeps its default of false, because it is only assigned after a
                // successful parse.
                EmptyRegistry.onEmpty("")
            }
        } catch (e: Throwable) {
            err = e
        }

        // These flags are set on every path, success or failure, before the callback runs.
        loader.loaded = true
        loader.loading = false

        withContext(Dispatchers.Main) {
            ResultCallbackCoroutine(failed, holder).run()
        }

        err?.let { throw it }
    }
}
