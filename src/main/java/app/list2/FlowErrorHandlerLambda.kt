/*
 * Error handler for a flow catch. Given the collector and the thrown exception, it converts the
 * exception with ErrorMapper.fromThrowable, wraps the result in an ErrorOutcome and emits it
 * downstream, so a failure reaches the collector as a value. Each invoke makes a new instance and
 * runs its two-step state machine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.list2

import app.data.ErrorOutcome as ErrorResult
import app.data.PageState
import app.error.ErrorMapper
import app.text.Strings
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowCollector

internal class FlowErrorHandlerLambda(
    private val caseIndex: Int,
    private val loader: PageLoader,
    completion: Continuation<Any?>?
) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {
    var label = 0
    var collector: FlowCollector<Any?>? = null
    var pendingValue: Throwable? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val instance = FlowErrorHandlerLambda(caseIndex, loader, p3 as Continuation<Any?>?)
        instance.collector = p1 as FlowCollector<Any?>?
        instance.pendingValue = p2 as Throwable?
        return instance.invokeSuspend(Result.success(Unit))
    }

    /**
     * Label 0 maps and emits; label 1 is the resume after a suspended emit and only rethrows a
     * failed result.
     */
    override fun invokeSuspend(r: Result<Any?>): Any? {
        val col = collector
        val e = pendingValue
        when (label) {
            0 -> {
                r.getOrThrow()
                Strings.decode(byteArrayOf())
                val session = loader.pendingState
                Strings.decode(byteArrayOf())
                e.toString()
                val errorState = PageState.ERROR_THREE
                // Throws NullPointerException if no exception was handed in.
                val errorInfo = ErrorMapper.fromThrowable(e!!)
                val issue = ErrorResult(errorInfo)
                // Fields are cleared before emit because the resume path at label 1 does not read
                // them.
                this.collector = null
                this.pendingValue = null
                label = 1
                if (col!!.emit(issue, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> r.getOrThrow()
            else -> throw IllegalStateException(Strings.decode(byteArrayOf()))
        }
        return Unit
    }
}
