package popup.callback

/** Told when a popup of PopupManager goes away. */
open class PopupListener {
    open fun onDismiss() {}
}
