@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResultContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var label = 0
    var savedFirst: Any? = null
    var savedSecond: Any? = null
    var savedResult: Any? = null
    /**
     * Saves the result and sets the sign bit of label, then re-enters
     * PageNavigator.resolveNextStep with null, 0 and this frame, so the call continues from the
     * step stored in label.
     */
    override fun invokeSuspend(value: Result<Any?>): Any? {
        savedResult = value
        label = label or Int.MIN_VALUE
        return PageNavigator.resolveNextStep(null, 0, this)
    }
}
