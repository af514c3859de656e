/*
 * Shows or hides views, and converts dp to pixels through AppUtils.
 */
package core

import android.view.View
import app.core.AppUtils

object ViewHelper {
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun dpToPx(dp: Int): Int = AppUtils.dpToPx(dp)
}
