/*
 * Forwards item taps from an adapter to the ad provider, casting the tapped entry to DramaItem and
 * passing it with the same code.
 */
package app.list

import android.view.View
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter.OnItemClickListener as ClickListener
import app.data.DramaItem

class ItemClickHandler(
    private val adProvider: AdProvider,
    private val kind: Int,
) : ClickListener {
    override fun onItemClick(adapter: BaseItemAdapter, view: View, index: Int) {
        // Kind 0 and every other kind make the identical onItemTapped call.
        when (kind) {
            0 -> {
                val item = adapter.items.getOrNull(index) as DramaItem
                adProvider.onItemTapped(3, item)
            }
            else -> {
                val item = adapter.items.getOrNull(index) as DramaItem
                adProvider.onItemTapped(3, item)
            }
        }
    }
}
