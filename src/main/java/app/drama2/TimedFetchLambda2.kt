package app.drama2

import app.core.AppUtils as CoreUtils
import app.data.Outcome as DataResult
import app.data.ErrorOutcome
import app.data.ErrorCode
import kotlinx.coroutines.withTimeoutOrNull

class TimedFetchLambda2(
    val loader: PageRepository,
    val key: String,
    val callback: CacheStore
) {
    /**
     * Runs the fetch for [key] with a 10 s timeout and passes the result to the callback.
     */
    suspend operator fun invoke() {
        val region = CoreUtils.isRegionEligible()
        if (!region) {
            val err = ErrorOutcome(ErrorCode.ERROR_ONE)
            callback.invoke(err)
            return
        }

        val data = withTimeoutOrNull(10000L) {
            TimedFetchLambda2Block(loader, key).invoke()
        }
        val result = (data as DataResult?) ?: ErrorOutcome(ErrorCode.ERROR_FOUR)
        callback.invoke(result)
    }
}
