package popup

import android.view.View
import popup.callback.PopupListener

/** What PopupManager shows next: the view, (width or 0 for wrap, y below the top) and the dismiss callbacks. */
class PopupConfig {
    var view: View? = null
    var offset: Pair<Int, Int> = Pair(0, 0)
    var listener: PopupListener? = null
    var onDismiss: ((View) -> Unit)? = null
}
