package app.loader

import app.model.ErrorResult

class ReportErrorCoroutine(
    val listener: OnFeedListener,
    val code: Int,
    val message: String?
) {
    suspend fun run() {
        listener.onError(ErrorResult(code, message))
    }
}
