/*
 * Fades ViewPager2 pages by distance from centre: variant 0 fades only the title, to zero at ±1,
 * others the whole page to half.
 */
package app.detail

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class PageFadeTransformer(private val variant: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        when (variant) {
            0 -> page.findViewById<View>(R.id.pageTitleView)?.alpha = 1f - abs(position)
            else -> page.alpha = 1f - abs(position) * 0.5f
        }
    }
}
