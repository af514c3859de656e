/*
 * Fetches through DefaultPageSource().fetchAll(2) and yields the List unwrapped from the returned
 * DramaPage, with an empty list as the fallback for null. It follows the label 0/1 state machine:
 * a direct result is returned at once, while COROUTINE_SUSPENDED is passed up and the later resume
 * lands in branch 1. A new instance is made by create on every invoke, so each call starts at
 * label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import data.DramaPage
import flow.DefaultPageSource
import app.flow.PageSource
import app.text.Strings
import app.result.ResultUnwrapper
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class FetchListLambda(arity: Int, completion: Continuation<Any?>?) :
    SuspendLambda(arity, completion), Function1<Continuation<Any?>, Any?> {
    var label = 0
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return FetchListLambda(1, completion as Continuation<Any?>)
    }

    override operator fun invoke(completion: Continuation<Any?>): Any? {
        return (create(completion) as FetchListLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(value: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                value.getOrThrow()
                val pageSource: PageSource = DefaultPageSource()
                // Must change before fetchAll, because resuming calls invokeSuspend again and uses
                // label to skip the fetch.
                label = 1
                val raw = pageSource.fetchAll(2, this)
                if (raw === suspended) return suspended
                val list = ResultUnwrapper.unwrap(raw as DramaPage) as List<*>?
                return list ?: emptyList<Any>()
            }

            // The cast fails with ClassCastException if the source resumes with anything other
            // than a DramaPage.
            1 -> {
                val result = value.getOrThrow()
                val list2 = ResultUnwrapper.unwrap(result as DramaPage) as List<*>?
                return list2 ?: emptyList<Any>()
            }

            else -> throw IllegalStateException(Strings.decode(byteArrayOf()))
        }
    }
}
