package app.handler

import androidx.fragment.app.Fragment
import app.data.DramaItem
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

/** A tap on a saved drama of a list page opens it in the player. */
class ItemClickHandler(private val kind: Int, private val adapter: BaseItemAdapter, private val fragment: Fragment) :
    BaseItemAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseItemAdapter, view: android.view.View, position: Int) {
        val item = adapter.items.getOrNull(position) as? DramaItem ?: return
        RudeendActivity.start(fragment.requireContext(), item.sourceId)
    }
}
