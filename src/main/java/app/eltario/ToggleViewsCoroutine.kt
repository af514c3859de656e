package app.eltario

import android.view.View
import kotlinx.coroutines.delay

/**
 * Shows [showView] in place of [hideView] for one second, then switches back.
 */
internal suspend fun toggleViews(showView: View, hideView: View) {
    hideView.visibility = View.GONE
    showView.visibility = View.VISIBLE
    delay(1000)
    showView.visibility = View.GONE
    hideView.visibility = View.VISIBLE
}
