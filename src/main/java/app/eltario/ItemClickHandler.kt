/*
 * Forwards a view click to the dialog by calling selectItem with the position fixed at
 * construction.
 */
package app.eltario

import android.view.View

class ItemClickHandler(
    private val dialog: PagerDialog,
    private val position: Int,
    private val kind: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> dialog.selectItem(position)
            else -> dialog.selectItem(position)
        }
    }
}
