/*
 * Suspending flow body that fetches one value through ApiClient.logEvent and emits it to the
 * flow's collector. Each invoke builds a fresh instance through create, which stores the collector
 * in receiver, and then runs invokeSuspend. invokeSuspend is a label-driven state machine: label 0
 * starts the call, label 1 resumes with the call's result, and label 2 finishes after emit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.list2

import app.api.ApiClient
import app.text.Strings
import app.util.getApiEndpoint
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowCollector

internal class FetchFlowLambda(
    private val count: Int,
    private val loader: PageLoader,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the call, 1 while waiting on logEvent and 2 while waiting on emit.
     */
    var label = 0
    var collector: FlowCollector<Any?>? = null
    var receiver: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = FetchFlowLambda(count, loader, completion as Continuation<Any?>)
        lambda.receiver = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as FlowCollector<Any?>?, p2 as Continuation<*>) as FetchFlowLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val col = receiver as FlowCollector<Any?>?
        val value: Any?
        val target: FlowCollector<Any?>?
        when (label) {
            0 -> {
                result.getOrThrow()
                val config = getApiEndpoint()
                val endpoint = loader.apiEndpoint.value
                // The collector moves from receiver into collector so it survives the suspension,
                // and the resume at label 1 reads it back from there.
                this.receiver = null
                this.collector = col
                label = 1
                value = ApiClient.logEvent(7, config, count, 20, endpoint, this)
                // If the call suspended, this object is later resumed with the value and re-enters
                // at label 1; otherwise the value is used at once.
                if (value === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                target = col
            }
            1 -> {
                target = this.collector
                value = result.getOrThrow()
            }
            2 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException(Strings.decode(byteArrayOf()))
        }
        // Fields are cleared and label is set to 2 before emit, so a resume after a suspended emit
        // only checks the result and returns Unit.
        this.receiver = null
        this.collector = null
        label = 2
        if (target!!.emit(value, this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return Unit
    }
}
