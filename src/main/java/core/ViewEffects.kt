package core

import android.view.ViewGroup
import android.widget.TextView
import app.core.AppUtils

/** Looks of the main screen: the selected tab's title, and its side ad bars, which tablets show ([isActive]). */
object ViewEffects {
    fun markSelected(view: TextView) = AppUtils.setBoldTypeface(view)

    fun markUnselected(view: TextView) = AppUtils.setNormalTypeface(view)

    fun isActive(): Boolean = DeviceInfo.current()

    /** Drops the ad shown in a side bar when the screen stops. */
    fun release(bar: ViewGroup) = bar.removeAllViews()
}
