/*
 * Handles an error raised during flow collection by inspecting what the shared reference holds at
 * that moment. It acts only when that value is an ErrorOutcome whose code maps to ERROR_FOUR.
 */
package app.coroutine2

import app.data.ErrorCode
import app.data.ErrorOutcome as ErrorResult
import app.data.toErrorCode
import app.text.Strings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class CollectErrorHandler(
    private val listRef: Ref.ObjectRef<Any?>,
    private val state: CoroutineState
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        // The reference is read at the time of the error, so it reflects whatever value was last
        // stored there.
        val r = listRef.element
        if (r is ErrorResult) {
            if (r.toErrorCode() == ErrorCode.ERROR_FOUR) {
                // The decoded strings and the count are evaluated but not used
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                state.count
                Strings.decode(byteArrayOf())
            }
        }
    }
}
