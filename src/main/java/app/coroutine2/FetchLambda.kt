package app.coroutine2

import app.core.AppUtils as CoreUtils

class FetchLambda(private val status: String) {
    suspend fun invoke(): List<DramaInfo> {
        return CoreUtils.getConfig().queryByStatusOrAll(status)
    }
}
