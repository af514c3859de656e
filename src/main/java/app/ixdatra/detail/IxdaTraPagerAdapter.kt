/*
 * Supplies one detail host fragment per play to a ViewPager2 in the list activity. Each fragment
 * gets its play and position through its arguments bundle. The shared activity-level callbacks are
 * set directly on the fragment as properties.
 */
package app.ixdatra.detail

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bytedance.sdk.ixdatra.api.IxdaTra
import fenteren.surgenc.advanndin.irrndou.coexianeou.vacatpanio.relerpos.AbsoumblActivity as ShortPlayListActivity

class IxdaTraPagerAdapter(
    activity: ShortPlayListActivity,
    private val plays: List<IxdaTra>,
    private val onPlayClick: ActivityCallback,
    private val onFirstClick: DetailNavAction?,
    private val onTextAction: DetailNavAction?,
    private val pageCallback: ActivityCallback
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = plays.size

    /**
     * `FragmentStateAdapter` calls this lazily for each position as it is needed. The position
     * must be inside `plays`, or the list lookup throws.
     */
    override fun createFragment(position: Int): Fragment {
        return IxdaTraDetailHostFragment().apply {
            // `bundleOf` throws for a value type a Bundle cannot hold, so `IxdaTra` must be
            // storable in a Bundle. The page position is stored under `ARG_MODE`.
            arguments = bundleOf(IxdaTraDetailHostFragment.ARG_PLAY to plays[position], IxdaTraDetailHostFragment.ARG_MODE to position)
            this.onFirstClick = this@IxdaTraPagerAdapter.onFirstClick
            this.onTextAction = this@IxdaTraPagerAdapter.onTextAction
            // The play-click callback is stored as the fragment's `pageContainer`, which the click
            // handler's fallback kind invokes with the page's play.
            this.pageContainer = this@IxdaTraPagerAdapter.onPlayClick
            this.pageCallback = this@IxdaTraPagerAdapter.pageCallback
        }
    }
}
