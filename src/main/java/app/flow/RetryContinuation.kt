/*
 * Resumes FeedSource.fetchAll after a suspension: it records the incoming result, flags the state
 * and calls fetchAll(0) again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RetryContinuation(
    private val owner: FeedSource,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // 设置最高位，标记为恢复调用
        state = state or Int.MIN_VALUE
        return owner.fetchAll(0, this)
    }
}
