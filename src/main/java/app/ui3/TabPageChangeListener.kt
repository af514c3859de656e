/*
 * Updates the shared title whenever the ViewPager2 page changes, mapping positions 0 to 3 onto
 * four string resources.
 */
package app.ui3

import androidx.viewpager2.widget.ViewPager2
import app.core.AppUtils
import app.title.TitleController

class TabPageChangeListener : ViewPager2.OnPageChangeCallback() {

    private val titleResIds = arrayOf(
        R.string.page1_title,
        R.string.page2_title,
        R.string.page3_title,
        R.string.page4_title
    )

    override fun onPageSelected(position: Int) {
        // Any position outside 0 to 3 throws inside runCatching and falls back to the page1 title.
        val title = runCatching { AppUtils.getFormattedString(titleResIds[position]) }
            .getOrDefault(AppUtils.getFormattedString(R.string.page1_title))
        TitleController.get().setTitle(title)
    }
}
