/*
 * Turns view clicks on a detail page into calls of the callbacks stored on its host fragment,
 * picking one by `kind`.
 */
package app.ixdatra.detail

import android.view.View

class DetailClickHandler(
    private val fragment: IxdaTraDetailHostFragment,
    private val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Kinds 0 and 1 both run `onFirstClick`; any kind above 2 passes the fragment's own play
        // to `pageContainer`. A null callback makes the click do nothing.
        when (kind) {
            0 -> fragment.onFirstClick?.invoke()
            1 -> fragment.onFirstClick?.invoke()
            2 -> fragment.onTextAction?.invoke()
            else -> fragment.pageContainer?.invoke(fragment.ixdaTra)
        }
    }
}
