// Stands in for com.zhpan.indicator.IndicatorView (zhpanvip ViewPagerIndicator, not served by the registry):
// the page dots under a pager; keeps the page count and the current page, draws nothing.
package com.zhpan.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    private int pageSize;
    private int currentPosition;

    public IndicatorView(Context context) { this(context, null); }

    public IndicatorView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setPageSize(int pageSize) { this.pageSize = pageSize; }

    public int getPageSize() { return pageSize; }

    public void setCurrentPosition(int position) { this.currentPosition = position; }

    public int getCurrentPosition() { return currentPosition; }

    public void setIndicatorStyle(int style) {}

    public void setSlideMode(int mode) {}

    public void setSliderColor(int normalColor, int checkedColor) {}

    public void setSliderWidth(float normalWidth, float checkedWidth) {}

    public void setSliderHeight(float height) {}

    public void setSliderGap(float gap) {}

    public void notifyDataChanged() { invalidate(); }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    public void onPageSelected(int position) { this.currentPosition = position; }
}
