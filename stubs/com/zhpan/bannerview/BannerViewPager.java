// Stands in for com.zhpan.bannerview.BannerViewPager (zhpanvip BannerViewPager, not served by the registry):
// the home banner carousel view; holds only the banner's data list.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {
    private List<T> data;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<T> getData() {
        return data;
    }
}
