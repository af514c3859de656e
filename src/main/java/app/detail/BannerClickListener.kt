/*
 * Handles two kinds of clicks on the banner detail screen, chosen by index: index 0 toggles the
 * enabled state, and any other index logs an event and closes the bottom banner.
 */
package app.detail

import android.view.View
import app.analytics2.AnalyticsLogger
import app.core.AppUtils
import app.eltario.PlayStore
import app.text.Strings

class BannerClickListener(private val fragment: BannerDetailFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            // Writes the negation of the flow's current value, so each click flips the state
            // between true and false.
            0 -> fragment.mainViewModel.setState(
                fragment.mainViewModel.enabledState,
                !fragment.mainViewModel.enabledFlow.value
            )
            else -> {
                AnalyticsLogger.logEvent(Strings.decode(byteArrayOf()))
                PlayStore.loading = true
                AppUtils.hide(fragment.binding.bottomContainer)
                fragment.presenter.bannerLive.setValue(false)
            }
        }
    }
}
