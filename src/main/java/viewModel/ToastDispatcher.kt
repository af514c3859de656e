package viewModel

import app.core.AppUtils
import toast.ToastEvent

/** Shows toast events over the app. */
object ToastDispatcher {
    fun show(event: ToastEvent) = AppUtils.showToast(null, event.text)
}
