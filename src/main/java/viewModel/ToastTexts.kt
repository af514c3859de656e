package viewModel

import app.core.AppUtils

/** Texts of the toasts, from the app's strings. */
class ToastTexts {
    fun texts(resId: Int): String = AppUtils.getString(resId)

    companion object {
        val instance = ToastTexts()
    }
}
