package adactions

import fenteren.surgenc.advanndin.timatter.ManseeActivity

/** Closing the promo prompt moves the pager on to the next page. */
class PromoAdCloseListener(private val activity: ManseeActivity) : () -> Unit {
    override fun invoke() {
        val pager = activity.viewPager ?: return
        pager.currentItem = pager.currentItem + 1
    }
}
