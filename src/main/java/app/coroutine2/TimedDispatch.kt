/*
 * Gives mergeLambda 10 seconds and passes its result, or null on timeout, to the callback.
 */
package app.coroutine2

import kotlinx.coroutines.withTimeoutOrNull

suspend fun TimedDispatch(
    state: CoroutineState,
    ids: ArrayList<Any?>,
    ids2: ArrayList<Any?>,
    callback: ResultCallback
) {
    val result = withTimeoutOrNull(10000L) { mergeLambda(state, ids, ids2) }
    callback.invoke(result)
}
