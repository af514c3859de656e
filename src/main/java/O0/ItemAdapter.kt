/*
 * Binds language options into plain option rows and keeps a public count of submitted items. Rows
 * are built by ItemViewHolder, and an enabled option marks its row selected without changing the
 * typeface.
 */
package O0

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fenteren.surgenc.advanndin.invipunc.BaseListAdapter
import app.data.LanguageOption

class ItemAdapter : BaseListAdapter() {

    /**
     * Copied from currentCount only inside submitItems, so it lags any other change to the base
     * list.
     */
    @JvmField
    var itemCount = 0

    override fun onCreateItemHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return ItemViewHolder(parent)
    }

    override fun onBindItem(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val itemHolder = holder as ItemViewHolder

        val option = item as LanguageOption?
        if (option != null) {
            val binding = itemHolder.binding
            binding.root.isSelected = option.enabled
            binding.title.text = option.name
            binding.iconView.setImageResource(option.iconRes)
        }
    }

    override fun submitItems(languages: List<Any?>) {
        super.submitItems(languages)
        itemCount = currentCount
    }
}
