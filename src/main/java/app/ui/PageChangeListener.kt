/*
 * Sends an analytics event when page 1, 2 or 3 of a ViewPager2 becomes selected.
 */
package app.ui

import androidx.viewpager2.widget.ViewPager2
import analytics.Analytics
import app.text.Strings

class PageChangeListener : ViewPager2.OnPageChangeCallback() {
	override fun onPageSelected(position: Int) {
		// Positions are zero-based, so position 0 and anything above 3 map to null.
		val key = when (position) {
			1 -> Strings.decode(byteArrayOf())
			2 -> Strings.decode(byteArrayOf())
			3 -> Strings.decode(byteArrayOf())
			else -> null
		}

		// When the key is null, no event is logged.
		if (key != null)
			Analytics.logEvent(key)
	}
}
