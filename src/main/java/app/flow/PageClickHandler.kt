package app.flow

import app.data.DramaItem
import app.data.ErrorCode
import app.data.ErrorOutcome
import app.data.ValueOutcome
import j.drama.play.jowosdk.entity.PageResult
import j.drama.play.jowosdk.entity.response.DramaInfo
import j.drama.play.jowosdk.sdk.Callback
import j.drama.play.jowosdk.sdk.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.ProducerScope

/**
 * Receives a JOWO feed page. Kind 0: resumes the waiting request (first) with the page's dramas or an error;
 * kind 1: sends the SDK's result into the producer's channel (second).
 */
class PageClickHandler(private val kind: Int, private val first: Any?, private val second: Any?) :
    Callback<PageResult<DramaInfo>> {

    @Suppress("UNCHECKED_CAST")
    override fun result(result: Result<PageResult<DramaInfo>>) {
        when (kind) {
            0 -> {
                val page = result.data
                val outcome = if (result.code != 0 || page == null) ErrorOutcome(ErrorCode.ERROR_TWO)
                else ValueOutcome(page.list.orEmpty().mapTo(ArrayList()) { DramaItem(it) }, page.isHasNext)
                (second as Continuation<Any?>).resume(outcome)
            }
            1 -> (second as ProducerScope<Any?>).trySend(result)
        }
    }
}
