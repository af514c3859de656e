/*
 * Click handler for a PagerDialog: action 0 dismisses the dialog and then runs its cancel
 * callback, and any other value selects the pager's current item in the activity's lifecycle
 * scope.
 */
package app.eltario

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class DialogClickAction(private val dialog: PagerDialog, private val action: Int) : (View) -> Unit {
    override fun invoke(v: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
                dialog.cancelCallback()
            }
            else -> {
                dialog.activity.lifecycleScope.launch {
                    dialog.selectItem(dialog.binding.pager.currentItem)
                }
            }
        }
    }
}
