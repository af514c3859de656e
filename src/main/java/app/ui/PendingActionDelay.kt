/*
 * Waits 2000 ms, then runs the action held in the shared reference, if there is one, and clears
 * that reference.
 */
package app.ui

import app.text.Strings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/** 延迟 2 秒后执行待执行的动作，然后将其清空. */
private suspend fun runPendingActionAfterDelay(
    pendingAction: Ref.ObjectRef<Function0<*>?>
) {
    Strings.decode(byteArrayOf())
    Strings.decode(byteArrayOf())
    delay(2000)
    Strings.decode(byteArrayOf())
    Strings.decode(byteArrayOf())

    pendingAction.element?.invoke()
    // Because the reference is cleared after the call, a later run finds null and invokes nothing.
    pendingAction.element = null
}
