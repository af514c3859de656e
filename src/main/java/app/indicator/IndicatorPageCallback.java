/*
 * Bridges ViewPager2 page events to an IndicatorView by forwarding scroll offsets and the selected
 * position, so the indicator follows the pager; scroll-state changes are received but not passed
 * on.
 */
package app.indicator;

import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

public final class IndicatorPageCallback extends ViewPager2.OnPageChangeCallback {

    public final IndicatorView indicator;

    public IndicatorPageCallback(IndicatorView indicator) {
        super();

        this.indicator = indicator;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The position, fractional offset and pixel offset pass through unchanged.
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public final void onPageSelected(int position) {
        indicator.onPageSelected(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
