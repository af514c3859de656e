/*
 * Handles list item clicks and tab setup for a BannerDetailFragment. A click on a position holding
 * a DramaItem records an event with code 5, then opens RudeendActivity for the item's sourceId,
 * but only while the fragment still has a context. Tab setup takes a string resource id from the
 * first element of the fragment's tabs entry at that position.
 */
package app.detail

import app.core.AppUtils

import android.view.View
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter.OnItemClickListener
import app.core.DramaHelper
import app.data.DramaItem
import com.google.android.material.tabs.TabLayout.Tab as ItemHolder
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy as TabConfigurator
import app.text.Strings
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

class ItemEventHandler2(@JvmField val fragment: BannerDetailFragment) : TabConfigurator,
    OnItemClickListener {

    override fun onItemClick(adapter: BaseItemAdapter, view: View, position: Int) {

        // getOrNull gives null for an out-of-range position, so the click is ignored; a non-null
        // element that is not a DramaItem throws on the cast.
        val item = adapter.items.getOrNull(
            position
        ) as DramaItem?

        if (item != null) {
            DramaHelper.trackEvent(
                Strings.decode(byteArrayOf()),
                5,
                item
            )

            val context = fragment.context
            context?.let { context ->
                RudeendActivity.start(
                    context,
                    item.sourceId,
                )
            }
        }

    }

    override fun onConfigureTab(tab: ItemHolder, position: Int) {

        with(tab.view) {
            setMinimumWidth(0)
            val tabs = fragment.tabs
            // Casting to Number first lets any numeric type in the pair be used as the resource
            // id.
            val titleRes = (tabs[position].first as Number).toInt()

            val title = AppUtils.getFormattedString(titleRes)
            tab.setText(
                title
            )
        }
    }

}
