/*
 * Fetches two item lists concurrently in the caller's coroutine scope, interleaves their items and
 * reduces both outcomes to one result. The result is a failure when both fetches fail or nothing
 * is merged, and otherwise a success carrying the merged items and a partial flag.
 */
package app.coroutine2

import app.core.Repository as CoreUtils
import app.data.ErrorCode
import app.data.ErrorOutcome as Failure
import app.data.ValueOutcome as Success
import app.results.failureOrNull
import app.results.isPartial
import app.results.items
import app.text.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.mergeLambda(
    state: CoroutineState,
    firstItems: ArrayList<Any?>,
    secondItems: ArrayList<Any?>
): Any {
    // Run both fetch operations concurrently
    val deferred1 = async { TimedPlayFetch(firstItems, state).invoke(this) }
    val deferred2 = async { TimedFetch(secondItems, state) }

    // Both tasks are already running, so awaiting them one after the other still lets them
    // overlap.
    val (result1, result2) = deferred1.await() to deferred2.await()

    // Determine if partial success
    val partialSuccess = result1?.isPartial() == true || result2?.isPartial() == true

    // Check if both set errors
    val bothErrors = result1?.failureOrNull() != null && result2?.failureOrNull() != null

    // Determine failure code
    val failureCode = if (bothErrors) ErrorCode.ERROR_TWO else null

    // Extract conditions
    val cond1 = result1?.items() ?: emptyList<Any?>()
    // A null result counts as having no items rather than as an error.
    val cond2 = result2?.items() ?: emptyList()

    // Combine both result lists
    val commonConditions = CoreUtils.interleave(cond1, cond2)

    // Build the final result
    return when {
        // Failure takes priority, so two failed fetches give ERROR_TWO even if items were
        // returned; one failure alone falls through.
        failureCode != null -> {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Failure(failureCode)
        }
        commonConditions.isEmpty() -> {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Failure(ErrorCode.ERROR_THREE)
        }
        else -> {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            // The success is partial when either fetch reported a partial result.
            Success(commonConditions.toMutableList(), partialSuccess)
        }
    }
}
