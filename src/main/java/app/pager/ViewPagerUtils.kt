package app.pager

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

object ViewPagerUtils {
    /** The RecyclerView a ViewPager2 shows its pages in (its only child). */
    @JvmStatic
    fun getRecyclerView(pager: ViewPager2): RecyclerView = pager.getChildAt(0) as RecyclerView
}
