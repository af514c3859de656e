package app.drama.list

import app.data.ErrorOutcome as FetchError
import app.data.Outcome as FetchResult
import app.data.ErrorCode
import app.drama.flow.FlowConfig
import app.text.Strings
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// Coordinate parallel fetch operations
suspend fun RankLoader.parallelFetch(): FetchResult {
    // Only a config mode of 1 allows the parallel fetch
    if (FlowConfig.getConfig().mode != 1) {
        Strings.decode(byteArrayOf())
        tag
        Strings.decode(byteArrayOf())
        return FetchError(ErrorCode.ERROR_THREE)
    }

    return coroutineScope {
        // Launch parallel fetch operations
        val fetchOwner = async {
            fetchWithTimeoutAlt()
        }
        val altFetch = async {
            timeoutFetch()
        }

        val ownerResult = fetchOwner.await()
        val altResult = altFetch.await()

        // Merge results
        mergeResults(ownerResult, altResult)
    }
}
