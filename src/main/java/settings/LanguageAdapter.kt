package settings

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import O0.ItemAdapter
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import fenteren.surgenc.advanndin.invipunc.SingleSelectAdapter

/** The settings screen's language list (rows drawn by [ItemAdapter]); the selected row is [selection]. */
class LanguageAdapter : SingleSelectAdapter() {
    private val rows = ItemAdapter()

    /** No row selected until the list comes. */
    val defaultSelection = -1

    var selection: Int
        get() = currentIndex
        set(value) { currentIndex = value }

    val selectedIndex: Int
        get() = currentIndex

    var onItemClick: BaseItemAdapter.OnItemClickListener?
        get() = itemClickListener
        set(value) { itemClickListener = value }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup) = rows.onCreateItemHolder(context, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) = rows.onBindItem(holder, position, item)
}
