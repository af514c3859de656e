/*
 * Checks the flow mode and, in mode 1, runs an IO-bound flow chain built for the owning
 * SourceLoader, returning the outcome of its last emitted value.
 */
package app.eltario

import app.data.ErrorCode
import app.data.ErrorOutcome as ErrorResult
import app.drama.flow.FlowConfig
import app.text.Strings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

internal class CollectFlowLambda(private val owner: SourceLoader) {
    suspend operator fun invoke(): Any? {
        // Any mode other than 1 skips the flow and returns an ERROR_THREE outcome.
        val isV2 = FlowConfig.getConfig().flowMode == 1

        if (!isV2) {
            Strings.decode(byteArrayOf())
            owner.pending
            Strings.decode(byteArrayOf())
            return ErrorResult(ErrorCode.ERROR_THREE)
        }

        // Only the final emission counts: a VoidResult clears the error, any other value is kept
        // if it is an ErrorResult, otherwise null.
        var lastError: ErrorResult? = null
        val channelFlow = channelFlow { sendWildObliviousCheck(this, 2) }
        val mappedFlow = channelFlow.adaptSource().adaptFlow(owner).flowOn(Dispatchers.IO)
        val catchingFlow = mappedFlow.catch(compensateObliviousError(3))
        catchingFlow.collect { value -> if (value is app.data.VoidResult) lastError = null else lastError = value as? ErrorResult }
        return lastError
    }
}
