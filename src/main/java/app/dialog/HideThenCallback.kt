package app.dialog

import app.core.AppUtils
import app.ui2.GestureLayout
import kotlin.jvm.internal.Ref

class HideThenCallback(
    private val view: GestureLayout,
    private val callback: Ref.ObjectRef<(() -> Unit)?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> { AppUtils.hide(view); callback.element?.invoke() }
            else -> { AppUtils.hide(view); callback.element?.invoke() }
        }
    }
}
