/*
 * Reports page selections of the fragment's ViewPager2 only while scrolling is idle, so a swipe
 * produces one notification when it settles rather than one per intermediate page. Both callbacks
 * share lastPage, which suppresses repeat notifications for the same page and supplies the
 * previous page. It starts at -1 before any page has been reported.
 */
package app.loader;

import androidx.viewpager2.widget.ViewPager2;

import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment;

/**
 * 视频页面切换监听回调
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public int lastPage = -1;
    public final PremiumIxdaTraDetailFragment fragment;

    public PageChangeListener(PremiumIxdaTraDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public int scrollState = ViewPager2.SCROLL_STATE_IDLE;

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        // When a swipe from page 3 settles on page 4, onPageSelected stayed silent because the
        // state was not idle, so this branch reports (4, 3).
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            // 滑动结束后再通知
            if (PremiumIxdaTraDetailFragment.getViewPager2(fragment) != null) {
                int currentPage = PremiumIxdaTraDetailFragment.getViewPager2(fragment).getCurrentItem();
                if (lastPage != currentPage) {
                    PremiumIxdaTraDetailFragment.notifyViewPagePageSelected(fragment, currentPage, lastPage);
                    lastPage = currentPage;
                }
            }
        }
    }

    @Override public void onPageSelected(int position) {
        // 仅在空闲时通知
        if (scrollState == ViewPager2.SCROLL_STATE_IDLE) {
            if (lastPage != position) {
                PremiumIxdaTraDetailFragment.notifyViewPagePageSelected(fragment, position, lastPage);
                lastPage = position;
            }
        }
    }
}
