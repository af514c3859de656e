package app.ixdatra

import android.view.View
import app.data.DramaItem
import app.detail.FeedBaseFragment
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import fenteren.surgenc.advanndin.invipunc.SingleSelectAdapter
import fenteren.surgenc.advanndin.irrndou.magros.StrapracActivity

/** Item taps of the lists; [kind] picks the screen (4: the home feed's cards, 6: the settings language list). */
class RequestCallback(private val target: Any, private val kind: Int) : BaseItemAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseItemAdapter, view: View, position: Int) {
        when (kind) {
            // a card opens its drama, as the feed fragments' taps do
            4 -> (adapter.items.getOrNull(position) as DramaItem?)?.let { (target as FeedBaseFragment).openDrama(position, it) }
            6 -> {
                // The tapped language becomes the selection; the apply button is enabled.
                (adapter as SingleSelectAdapter).selectItem(position)
                (target as StrapracActivity).setButtonEnabled(true)
            }
        }
    }
}
