/*
 * Suspending block that checks config and query state, then runs the fetch pipeline and returns
 * what it produced. A Config.get().mode other than 1 returns an ErrorOutcome with
 * PageState.DISABLED, and an empty query returns null. Otherwise the FetchFlowLambda flow passes
 * through ChannelAdapterFlow, then TransformFlow on Dispatchers.Default, then a
 * FlowErrorHandlerLambda catch, and ResultCollector writes each value into a ref. The block
 * returns the ref's last value, or null if nothing arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.list2

import app.core.Config
import app.data.ErrorOutcome as ErrorResult
import app.data.PageState
import app.flow.ChannelAdapterFlow
import app.flow.TransformFlow
import app.holder.EmptyRegistry
import app.text.Strings
import app.util.isSameAsCurrentLanguage
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** Runs the search flow and returns the last state it emitted. */
internal class SearchFlowLambda(
    private val mode: Int,
    private val loader: PageLoader,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var resultRef: Ref.ObjectRef<Any?>? = null  // save result
    var label = 0
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = SearchFlowLambda(mode, loader, completion as Continuation<Any?>)
        lambda.scope = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SearchFlowLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(r: Result<Any?>): Any? {
        val sc = scope as CoroutineScope?
        val ref: Ref.ObjectRef<Any?>
        when (label) {
            0 -> {
                r.getOrThrow()
                val config = Config.get()
                if (config.mode != 1) {
                    Strings.decode(byteArrayOf())
                    val session = loader.pendingState
                    Strings.decode(byteArrayOf())
                    return ErrorResult(PageState.DISABLED)
                }
                if (loader.query.value.isEmpty()) {
                    return null
                }
                // When queryFlow is empty and text matches the current language, a message is
                // shown through EmptyRegistry and queryFlow is seeded from defaultText before
                // fetching.
                if (loader.queryFlow.value.isEmpty() && loader.text.value.isSameAsCurrentLanguage()) {
                    EmptyRegistry.instance.show(Strings.decode(byteArrayOf()))
                    Strings.decode(byteArrayOf())
                    val defaultText = loader.defaultText
                    val value = defaultText.value
                    loader.queryFlow.value = defaultText.value
                }
                ref = Ref.ObjectRef<Any?>()
                // This lambda's mode, not the config mode, becomes FetchFlowLambda's count.
                val inner = FetchFlowLambda(mode, loader, null)
                val limited = flow(inner as suspend FlowCollector<Any?>.() -> Unit)
                val channeled = ChannelAdapterFlow(limited, 5)
                // The coroutine scope passed to invoke is required here; a null scope throws.
                val buffered = TransformFlow(channeled, loader, sc!!, 2).flowOn(Dispatchers.Default)
                // FlowErrorHandlerLambda turns errors from upstream of catch into an ErrorOutcome
                // and emits it into the same collector.
                val catched = buffered.catch(
                    FlowErrorHandlerLambda(0, loader, null) as suspend FlowCollector<Any?>.(Throwable) -> Unit
                )
                val collector = ResultCollector(ref)
                // The ref is kept in a field because the resume at label 1 has no other way to
                // reach it, and scope is no longer needed.
                this.scope = null
                this.resultRef = ref
                label = 1
                if (catched.collect(collector, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                ref = resultRef!!
                r.getOrThrow()
            }
            else -> throw IllegalStateException(Strings.decode(byteArrayOf()))
        }
        return ref.element
    }
}
