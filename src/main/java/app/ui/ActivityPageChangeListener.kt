/*
 * Reports page changes of a ViewPager2 to analytics: each time a page is selected, the callback
 * maps the page index to one event name decoded through Strings and logs it.
 */
package app.ui

import androidx.viewpager2.widget.ViewPager2
import analytics.Analytics
import app.text.Strings
import fenteren.surgenc.advanndin.irrndou.opuleyston.ImagenablActivity

class ActivityPageChangeListener(val activity: ImagenablActivity): ViewPager2.OnPageChangeCallback() {
    // Logs an analytics event for pages 1 to 3.
    override fun onPageSelected(position: Int) {
        // Position 0 and any index above 3 match no branch, so selecting them logs nothing.
        when(position) {
            1 -> {
                Analytics.logEvent(Strings.decode(byteArrayOf()))
            }
            2 -> {
                Analytics.logEvent(Strings.decode(byteArrayOf()))
            }
            3 -> {
                Analytics.logEvent(Strings.decode(byteArrayOf()))
            }
        }
    }
}
