package app.common

import android.view.View
import com.zhpan.bannerview.BannerViewPager

/** The banner adapter's page click: passes the tapped page to [target] (app.action.BannerActions). */
class PageClickAdapter(val banner: BannerViewPager<*>, val target: (Int) -> Unit) {
    fun onPageClick(view: View, position: Int) = target(position)
}
