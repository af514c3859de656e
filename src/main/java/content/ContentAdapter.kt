/*
 * A single-select list adapter that hands row creation and binding to a HighlightAdapter and
 * exposes the selection and click listener under its own names.
 */
package content

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import O0.HighlightAdapter
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import fenteren.surgenc.advanndin.invipunc.SingleSelectAdapter

/** The first-run language list (rows highlighted on tablets, drawn by [HighlightAdapter]); a tap goes to [host]. */
class ContentAdapter(highlighted: Boolean) : SingleSelectAdapter() {
    private val rows = HighlightAdapter(highlighted)

    /**
     * Reads the base adapter's currentIndex.
     */
    val selectedIndex: Int
        get() = currentIndex

    /**
     * Backed by the base adapter's itemClickListener, so setting host replaces that listener.
     */
    var host: BaseItemAdapter.OnItemClickListener?
        get() = itemClickListener
        set(value) { itemClickListener = value }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup) = rows.onCreateItemHolder(context, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) = rows.onBindItem(holder, position, item)
}
