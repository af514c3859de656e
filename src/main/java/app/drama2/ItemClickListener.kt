/*
 * Handles clicks on the tags list. It looks up the clicked position in the tags adapter. If an
 * item is there, it records a tracking event with code 7 and then starts RudeendActivity for that
 * item's sourceId, with the given SwallvadActivity as the context.
 */
package app.drama2

import android.view.View
import app.core.DramaHelper
import app.data.DramaItem
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter.OnItemClickListener
import app.text.Strings
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.irrndou.sensoweigh.SwallvadActivity

// Opens the clicked item of the tags adapter; both variants behave the same.
class ItemClickListener(
    val tagsAdapter: DramaTagsAdapter,
    val activity: SwallvadActivity,
    val variant: Int,
) : OnItemClickListener {
    /**
     * The adapter and view arguments are not used; the lookup goes through tagsAdapter.items, so
     * pos must index that list.
     */
    override fun onItemClick(adapter: BaseItemAdapter, view: View, pos: Int) {
        when (variant) {
            0 -> {
                SwallvadActivity.TAG
                // getOrNull gives null for a position outside the list, for example pos 5 in a
                // three-item list, so that click does nothing. The cast throws if the element is
                // not a DramaItem.
                val item = tagsAdapter.items.getOrNull(pos) as DramaItem?
                if (item != null) {
                    // Tracking runs before navigation.
                    DramaHelper.trackEvent(Strings.decode(byteArrayOf()), 7, item)
                    RudeendActivity.start(activity, item.sourceId)
                }
            }
            else -> {
                // Any variant other than 0 lands here.
                SwallvadActivity.TAG
                val item = tagsAdapter.items.getOrNull(pos) as DramaItem?
                if (item != null) {
                    DramaHelper.trackEvent(Strings.decode(byteArrayOf()), 7, item)
                    RudeendActivity.start(activity, item.sourceId)
                }
            }
        }
    }
}
