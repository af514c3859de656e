package app.ixdatra

import android.view.View
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import fenteren.surgenc.advanndin.invipunc.SingleSelectAdapter
import fenteren.surgenc.advanndin.irrndou.magros.StrapracActivity

/** Item taps of the lists; [kind] picks the screen (6: the settings language list). */
class RequestCallback(private val target: Any, private val kind: Int) : BaseItemAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseItemAdapter, view: View, position: Int) {
        when (kind) {
            6 -> {
                // The tapped language becomes the selection; the apply button is enabled.
                (adapter as SingleSelectAdapter).selectItem(position)
                (target as StrapracActivity).setButtonEnabled(true)
            }
        }
    }
}
