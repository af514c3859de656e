package app.detail;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.reflect.KProperty;

public final class PageSelectedCallback extends ViewPager2.OnPageChangeCallback {
    public final BannerDetailFragment listener;

    public PageSelectedCallback(BannerDetailFragment listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onPageSelected(int position) {
        KProperty[] properties = BannerDetailFragment.propertyRefs;
        BannerDetailFragment fragment = this.listener;
        fragment.onItemSelected(position);
    }
}
