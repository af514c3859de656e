/*
 * Closes a dialog when its owner's lifecycle ends. After it is added as an observer, it acts only
 * on ON_DESTROY: it first detaches itself from the owner, then dismisses the dialog.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import fenteren.surgenc.advanndin.invipunc.BaseBindingDialog

class DialogDismisser(
    private val owner: LifecycleOwner,
    private val dialog: BaseBindingDialog<*>
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                owner.lifecycle.removeObserver(this)
                // The dialog is dismissed only if it is still showing.
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            else -> Unit
        }
    }
}
