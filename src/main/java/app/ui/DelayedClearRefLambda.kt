/*
 * Coroutine body that sets the element of a shared ObjectRef to null after five seconds, so every
 * holder of the same Ref sees null from then on.
 */
package app.ui

import app.text.Strings
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedClearRefLambda(val ref: Ref.ObjectRef<Any?>, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(5000)
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        // Not reached if the coroutine is cancelled during the delay, so the element then keeps
        // its value.
        ref.element = null
    }
}
