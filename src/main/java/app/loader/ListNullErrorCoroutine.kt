/*
 * Reports a missing list to the listener as error 10013.
 */
package app.loader

import app.data.ErrorOutcome as ErrorResult

class ListNullErrorCoroutine(
    val listener: OnFeedListener
) {
    suspend fun run() {
        listener.onError(ErrorResult(10013, "list is null"))
    }
}
