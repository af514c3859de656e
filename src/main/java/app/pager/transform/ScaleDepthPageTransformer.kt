/*
 * Shrinks and shifts ViewPager2 pages according to their distance from the centre. Pages further
 * away get lower elevation, a smaller scale and a translation back toward the centre.
 */
package app.pager.transform

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.core.AppUtils
import kotlin.math.abs
import kotlin.math.max

class ScaleDepthPageTransformer : ViewPager2.PageTransformer {

    var pageScale: Float = 0f

    override fun transformPage(view: View, position: Float) {

        val ratio = 0.85f

        pageScale = if (ratio >= 0.8) {
            0.2f
        } else if (ratio >= 0.6) {
            0.3f
        } else {
            0.4f
        }

        view.elevation = -abs(position)

        val scale = 1f - abs(position * 0.5f)

        max(
            scale,
            0.5f
        )

        // pageScale is always 0.2 because ratio is fixed at 0.85. So position 0.5 gives a scale of
        // 0.9, and from 0.75 outward the 0.85 floor applies.
        val max = max((1.0f - abs(position * this.pageScale)), 0.85f)
        view.scaleX = max
        view.scaleY = max

        val minPageTranslate: Float =
            AppUtils.dpToPx(0.0f.toInt() / 2) * position

        // Positive positions shift left and negative positions shift right, each by (1 - scale) of
        // the width.
        val translateValue = (1 - max) * if (position > 0) -view.width else view.width

        view.translationX = minPageTranslate + translateValue
    }
}
