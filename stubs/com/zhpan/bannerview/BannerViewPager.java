// Stands in for com.zhpan.bannerview.BannerViewPager (zhpanvip BannerViewPager, not served by the registry):
// the home banner carousel view; a ViewPager2 (id vp_img) showing the adapter given, with the banner's data list.
// Looping, auto play and the indicator settings are kept but not drawn.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;
import fenteren.surgenc.advanndin.R;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {
    private List<T> data;
    private final ViewPager2 pager;
    private final CompositePageTransformer transformers = new CompositePageTransformer();
    private boolean autoPlay;
    private boolean canLoop;
    private int interval;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        pager.setId(R.id.vp_img);
        pager.setPageTransformer(transformers);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public List<T> getData() {
        return data;
    }

    public BannerViewPager<T> setAdapter(RecyclerView.Adapter<?> adapter) {
        pager.setAdapter(adapter);
        return this;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return pager.getAdapter();
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) { return this; }

    /**
     * Auto play, interval and looping are only stored in this stub, and nothing reads them; the
     * library's BannerViewPager scrolls and loops its pages itself.
     */
    public BannerViewPager<T> setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; return this; }

    public BannerViewPager<T> setInterval(int interval) { this.interval = interval; return this; }

    public BannerViewPager<T> setCanLoop(boolean canLoop) { this.canLoop = canLoop; return this; }

    /**
     * This setter, the lifecycle and parent-intercept setters and all the indicator setters ignore
     * their arguments here; the library applies them.
     */
    public BannerViewPager<T> setPageMargin(int margin) { return this; }

    public BannerViewPager<T> disallowParentInterceptDownEvent(boolean disallow) { return this; }

    public BannerViewPager<T> addPageTransformer(ViewPager2.PageTransformer transformer) {
        transformers.addTransformer(transformer);
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        pager.registerOnPageChangeCallback(callback);
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int style) { return this; }

    public BannerViewPager<T> setIndicatorSlideMode(int mode) { return this; }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) { return this; }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) { return this; }

    public BannerViewPager<T> setIndicatorHeight(int height) { return this; }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) { return this; }

    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) { return this; }

    /**
     * Does nothing in this stub, while the library's create() builds the banner and starts it.
     */
    public void create() {}

    public void create(List<T> list) { refreshData(list); }

    /** Keeps the list and redraws the adapter (which holds its own copy of the items). */
    public void refreshData(List<T> list) {
        this.data = list;
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
    }
}
