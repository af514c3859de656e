/*
 * Runs CollectFlowLambda over DetailSaver.sourceLoader within five seconds and appends any
 * non-empty unwrapped drama list to DetailSaver.items.
 */
package app.eltario

import app.data.DramaItem
import app.data.Outcome as DramaResult
import kotlinx.coroutines.withTimeout
import app.result.ResultUnwrapper

class TimeoutFetchCoroutine {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        // withTimeout throws TimeoutCancellationException after 5000 ms rather than returning
        // null.
        val result: DramaResult? = withTimeout(5000) {
            CollectFlowLambda(DetailSaver.sourceLoader).invoke()
        }
        if (result != null) {
            val dramaList = ResultUnwrapper.unwrap(result) as List<DramaItem>?
            if (dramaList != null) {
                // An empty list is turned into null, so nothing is appended.
                val validList = if (dramaList.isNotEmpty()) dramaList else null
                if (validList != null) {
                    DetailSaver.items.addAll(validList)
                }
            }
        }
    }
}
