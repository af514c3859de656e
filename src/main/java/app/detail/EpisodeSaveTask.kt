/*
 * Tints the screen while the pager scrolls by blending the colours of the current page and the
 * next page, then posting the blended colour to the presenter.
 */
package app.detail

import android.animation.ArgbEvaluator
import androidx.viewpager2.widget.ViewPager2

class EpisodeSaveTask(private val fragment: BannerDetailFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        val startColor = fragment.presenter.colors.value?.get(position) ?: return
        // If either colour is missing, or there is no colour list at all, the current colour stays
        // unchanged.
        val endColor = fragment.presenter.colors.value?.get(position + 1) ?: return
        // The offset sets the blend, so 0.5 gives the colour halfway between the two pages.
        fragment.presenter.colorLive.setValue(ArgbEvaluator().evaluate(positionOffset, startColor, endColor) as Int)
    }

    override fun onPageSelected(position: Int) {
        fragment.mainViewModel.javaClass
    }
}
