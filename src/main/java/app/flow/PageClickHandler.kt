package app.flow

import app.data.DramaItem
import app.data.ErrorCode
import app.data.ErrorOutcome
import app.data.ValueOutcome
import app.ixdatra.detail.IxdaTraDetailHostFragment
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.PSSDK
import j.drama.play.jowosdk.entity.PageResult
import j.drama.play.jowosdk.entity.response.DramaInfo
import j.drama.play.jowosdk.sdk.Callback
import j.drama.play.jowosdk.sdk.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.ProducerScope

/**
 * Receives a JOWO feed page. Kind 0: resumes the waiting request (first) with the page's dramas or an error;
 * kind 1: sends the SDK's result into the producer's channel (second); kind 2 sends it as a result and closes it.
 * Kind 3: the detail host's (first) video tap opens its drama (second), as a tap on its page does.
 */
class PageClickHandler(private val kind: Int, private val first: Any?, private val second: Any?) :
    Callback<PageResult<DramaInfo>>, PSSDK.IClickInterceptor {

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
            // kind 2: the page as a result (its dramas, or ERROR_TWO) into the producer's channel, which then closes
            2 -> {
                val page = result.data
                val outcome = if (result.code != 0 || page == null) ErrorOutcome(ErrorCode.ERROR_TWO)
                else ValueOutcome(page.list.orEmpty().mapTo(ArrayList()) { DramaItem(it) }, page.isHasNext)
                val producer = second as ProducerScope<Any?>
                producer.trySend(outcome)
                producer.channel.close()
            }
        }
    }

    override fun onInterceptClick(): Boolean {
        (first as IxdaTraDetailHostFragment).pageContainer?.invoke(second as IxdaTra)
        return true
    }
}
