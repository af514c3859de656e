/*
 * Holds one popup config and one window.
 */
package popup

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow

/** One popup at a time: create() starts its config, show() puts it over the activity, reset() takes it away. */
object PopupManager {
    private var config = PopupConfig()
    private var window: PopupWindow? = null

    /**
     * A new config replaces the old one, so show() always uses the latest create().
     */
    fun create(): PopupConfig = PopupConfig().also { config = it }

    fun get(): PopupManager = this

    fun reset() {
        window?.dismiss()
        window = null
    }

    fun show(activity: Activity) {
        val shown = config
        val view = shown.view ?: return
        // offset.first is the width, and offset.second is the y below the top. For example, (300,
        // 120) shows a popup 300 px wide at y 120. A first value of 0 or less gives wrap-content.
        val width = if (shown.offset.first > 0) shown.offset.first else ViewGroup.LayoutParams.WRAP_CONTENT
        window = PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // On dismiss, the listener is told first and then onDismiss receives the view.
            setOnDismissListener {
                shown.listener?.onDismiss()
                shown.onDismiss?.invoke(view)
            }
            showAtLocation(activity.window.decorView, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, shown.offset.second)
        }
    }
}
