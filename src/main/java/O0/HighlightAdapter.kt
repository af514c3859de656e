/*
 * Binds language options into toggle rows, and the constructor flag picks one background for every
 * row. The base adapter creates holders through onCreateItemHolder and passes each item to
 * onBindItem. onBindItem casts the item to a LanguageOption and styles the row by its enabled
 * state.
 */
package O0

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fenteren.surgenc.advanndin.invipunc.BaseListAdapter
import app.data.LanguageOption
import app.core.AppUtils

class HighlightAdapter(val highlighted: Boolean) : BaseListAdapter() {

    override fun onCreateItemHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return ToggleViewHolder(parent)
    }

    /**
     * A null item leaves the holder untouched, so a recycled row keeps its previous text, icon and
     * styling.
     */
    override fun onBindItem(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val itemViewHolder = holder as ToggleViewHolder

        val option = item as LanguageOption?

        if (option != null) {
            val binding = itemViewHolder.binding

            binding.root.setBackgroundResource(
                if (highlighted) R.drawable.bg_item_highlighted else R.drawable.bg_item
            )

            binding.root.isSelected = option.enabled

            binding.title.apply {
                text = option.name
                if (option.enabled) {
                    AppUtils.setBoldTypeface(this)
                } else {
                    AppUtils.setNormalTypeface(this)
                }
            }

            binding.iconView.setImageResource(option.iconRes)
        }
    }
}
