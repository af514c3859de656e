package app.action

import app.core.DramaHelper
import app.data.DramaItem
import app.detail.ContentFragment
import app.text.Strings
import com.zhpan.bannerview.BannerViewPager
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

/** The home banner's page tap (kind 2, app.ixdatra.ClickHandler case 3): opens the drama of that page. */
class BannerActions(val kind: Int, val fragment: ContentFragment, val bannerView: BannerViewPager<*>) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val item = fragment.binding.bannerPager.data?.getOrNull(position) as? DramaItem ?: return
        DramaHelper.trackEvent(Strings.decode(byteArrayOf()), 1, item)
        RudeendActivity.start(bannerView.context, item.sourceId)
    }
}
