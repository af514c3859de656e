/*
 * Loads pages for the view model's recent queries, then posts a status code, initialPair and up to
 * 30 shuffled items to its LiveData fields.
 */
package app.drama2

import app.core.AppUtils as CoreUtils
import app.data.Outcome as DataResult
import app.data.ValueOutcome
import app.data.ErrorOutcome
import app.data.ErrorCode
import app.list.FetchPagesLambda
import kotlinx.coroutines.withTimeoutOrNull

class ShuffleFetchLambda(
    val loader: SearchViewModel,
    val initialPair: Pair<DataResult, Boolean>
) {
    /**
     * Loads the pages with a 10 s timeout and publishes at most 30 shuffled items
     * together with [initialPair], or the error code on failure.
     */
    suspend operator fun invoke() {
        // An ineligible region skips the fetch with ERROR_ONE, and a timeout returns null, which
        // becomes ERROR_FOUR.
        val queries = if (!CoreUtils.isRegionEligible()) {
            ErrorOutcome(ErrorCode.ERROR_ONE)
        } else {
            val recentQueries = loader.recentQueries
            withTimeoutOrNull(10000L) {
                FetchPagesLambda(recentQueries).invoke()
            } as DataResult? ?: ErrorOutcome(ErrorCode.ERROR_FOUR)
        }

        loader.apply {
            val success = queries is ValueOutcome
            val page = this.resultData
            val errorPage = this.loadingData
            if (success) {
                // For example, 50 loaded items become a random 30, while 12 items stay 12 in
                // random order.
                val newPage = ((queries as ValueOutcome).value as Iterable<*>)
                    .shuffled()
                    .take(30)
                // Success posts 2, and failure posts the error target's code; initialPair is
                // posted in both cases.
                errorPage.postValue(2)
                page.postValue(initialPair)
                errorState.postValue(ValueOutcome(newPage, false))
            } else if (queries is ErrorOutcome) {
                errorPage.postValue(queries.target?.code)
                page.postValue(initialPair)
            }
        }
    }
}
