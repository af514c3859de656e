/*
 * Binds SourceKey rows into IconItemHolder views, copying each item's selected flag to the row's
 * selected state and choosing the label style from the same flag.
 */
package app.eltario

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import app.core.AppUtils as Utils
import app.data.SourceKey

class IconItemAdapter : BaseItemAdapter() {
    override fun createHolder(
        context: Context,
        parent: ViewGroup,
    ): RecyclerView.ViewHolder = IconItemHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val itemHolder = holder as IconItemHolder
        // A null item returns early, so the recycled row keeps whatever it showed last.
        val item = item as SourceKey?
        if (item == null) return

        val binding = itemHolder.binding
        val state = item.selected
        binding.root.setBackgroundResource(2131165956)
        binding.root.setSelected(state)
        val tv = binding.label
        binding.label.setText(item.title)
        binding.iconView.setImageResource(item.iconRes)

        if (item.selected) {
            Utils.applySelectedStyle(tv)
        } else {
            Utils.applyNormalStyle(tv)
        }
    }
}
