/*
 * Loads one episode page on the IO dispatcher, then passes the response to a handler on the
 * default dispatcher.
 */
package app.loader

import app.model.Episode
import app.model.LoadResult
import app.holder.EmptyRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadRequestCoroutine(
    private val listener: SingleLoadListener,
    private val payload: Episode,
    private val slot: Int,
    private val total: Int
) {
    suspend fun run() {
        try {
            val resp = withContext(Dispatchers.IO) {
                ApiFetchCoroutine(payload, slot, total).run()
            } ?: throw Exception("apiProvider is null")
            withContext(Dispatchers.Default) {
                ResponseHandlerCoroutine(resp, payload, listener).run()
            }
        } catch (e: Exception) {
            // Every exception, including the one thrown for a null response, reaches the listener
            // as a result with code -1 and the exception's message.
            EmptyRegistry.onEmpty("")
            listener.onSingleLoaded(LoadResult(-1, e.message))
        }
    }
}
