/*
 * Suspending call that returns the config's drama items queried with the status given at
 * construction.
 */
package app.coroutine2

import app.core.AppUtils as CoreUtils
import app.data.DramaItem as DramaInfo

class FetchLambda(private val status: String) {
    suspend fun invoke(): List<DramaInfo> {
        return CoreUtils.getConfig().queryByStatusOrAll(status)
    }
}
