/*
 * A suspend lambda of shape (FlowCollector, Throwable) -> Unit, used as a flow error handler, with
 * caseIndex choosing one of three branches. invoke builds a fresh instance that holds the error
 * and runs it at once. Every branch rethrows a failed resume value, turns the error into a string
 * and returns Unit without emitting anything to the collector. Only cases 0 to 2 write to
 * EmptyRegistry.logger.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import app.holder.EmptyRegistry
import app.text.Strings
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorHandlerLambda(arity: Int, completion: Continuation<Any?>?, val caseIndex: Int) :
    SuspendLambda(arity, completion), Function3<FlowCollector<Any?>, Throwable, Continuation<Any?>, Any?> {
    var throwable: Throwable? = null
    override operator fun invoke(collector: FlowCollector<Any?>, error: Throwable, completion: Continuation<Any?>): Any? {
        // Every index above 3 shares the default handler
        val idx = if (caseIndex in 0..3) caseIndex else 4
        val lambda = ErrorHandlerLambda(3, completion, idx)
        lambda.throwable = error
        return lambda.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(value: Result<Any?>): Any? {
        when (caseIndex) {
            0, 1, 2 -> {
                val error = throwable
                value.getOrThrow()
                EmptyRegistry.logger.log(Strings.decode(byteArrayOf()))
                Strings.decode(byteArrayOf())
                // The string is built and then discarded; nothing else reads the error.
                Objects.toString(error)
                return Unit
            }

            3 -> {
                val error = throwable
                value.getOrThrow()
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Objects.toString(error)
                return Unit
            }

            else -> {
                value.getOrThrow()
                val error = throwable
                Strings.decode(byteArrayOf())
                Objects.toString(error)
                return Unit
            }
        }
    }
}
