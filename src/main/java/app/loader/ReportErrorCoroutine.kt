/*
 * Passes a given error code and message to the listener's error callback.
 */
package app.loader

import app.data.ErrorOutcome as ErrorResult

class ReportErrorCoroutine(
    val listener: OnFeedListener,
    val code: Int,
    val message: String?
) {
    suspend fun run() {
        listener.onError(ErrorResult(code, message))
    }
}
