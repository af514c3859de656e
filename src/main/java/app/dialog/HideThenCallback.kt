/*
 * When invoked, hides the view through AppUtils.hide and then calls the function currently held in
 * the Ref, if there is one; every kind value does the same.
 */
package app.dialog

import app.core.AppUtils
import app.ui2.ScrollHintView as GestureLayout
import kotlin.jvm.internal.Ref

class HideThenCallback(
    private val view: GestureLayout,
    private val callback: Ref.ObjectRef<Any>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> { AppUtils.hide(view); (callback.element as (() -> Unit)?)?.invoke() }
            else -> { AppUtils.hide(view); (callback.element as (() -> Unit)?)?.invoke() }
        }
    }
}
