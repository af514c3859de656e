package app.drama2

import data.ErrorCode
import app.data.ErrorOutcome as Failure
import data.LoadResult
import kotlinx.coroutines.withTimeoutOrNull

class TimedSearchLambda(
    private val owner: DramaDataSource,
    private val query: String
) {
    suspend operator fun invoke(): LoadResult {
        return withTimeoutOrNull(5000) {
            LoadPlaysCoroutine(owner, query).invoke()
        } ?: Failure(ErrorCode.ERROR_FOUR)
    }
}
