/*
 * Binds one episode number per grid cell. The number is compared with lastPage to choose one of
 * two background and colour schemes, and the item's enabled flag marks its cell as selected with
 * an indicator. Placeholder items keep their slot but hide their text. Margins are then set from
 * the grid's span count.
 */
package x0

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fenteren.surgenc.advanndin.invipunc.SingleSelectAdapter
import model.PageItem
import util.applySystemTypeface
import util.applyUnselectedStyle
import app.core.AppUtils.dpToPx
import util.getColor
import util.setNormalTypeface
import app.core.show

/**
 * 页码网格适配器
 */
class PageGridAdapter(val lastPage: Int) : SingleSelectAdapter() {

    override fun onCreateViewHolder(context: Context, group: ViewGroup): RecyclerView.ViewHolder {
        return PageGridViewHolder(group)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: Any?) {
        holder as PageGridViewHolder
        val item = data as PageItem?
        if (item != null) {
            val binding = holder.binding
            // Numbers up to lastPage take this branch; with lastPage 12, cells 1 to 12 land here
            // and 13 onward use the else branch.
            if (item.number <= lastPage) {
                binding.textView.setBackgroundResource(2131165565)
                if (item.enabled) {
                    binding.textView.setTextColor(getColor(2131034139))
                    binding.textView.applySystemTypeface()
                } else {
                    binding.textView.setTextColor(getColor(2131034286))
                    binding.textView.applyUnselectedStyle()
                }
            } else {
                binding.textView.setBackgroundResource(2131165959)
                binding.textView.setTextColor(2131165840)

                if (item.enabled) {
                    binding.textView.setTextColor(getColor(2131034139))
                    binding.textView.applySystemTypeface()
                } else {
                    binding.textView.setTextColor(getColor(2131034894))
                    binding.textView.setNormalTypeface()
                }
            }
            // The indicator is set to VISIBLE or GONE on every bind, so a recycled cell never
            // keeps an old indicator.
            binding.textView.isSelected = item.enabled
            binding.indicator.visibility = (if (item.enabled) View.VISIBLE else View.GONE)
            // INVISIBLE rather than GONE keeps the cell's space, so placeholders still fill their
            // grid slots.
            if (item.placeholder) {
                binding.textView.visibility = View.INVISIBLE
            } else {
                binding.textView.show()
                binding.textView.text = item.number.toString()
            }
            // runCatching catches a missing RecyclerView or a layout manager that is not a
            // GridLayoutManager; the margins then stay as they were.
            runCatching {
                val recyclerView = attachedRecyclerView
                    ?: throw IllegalStateException("Please get it after onAttachedToRecyclerView()")
                val spanCount = (recyclerView.layoutManager as GridLayoutManager).spanCount
                // 最后一行只加右边距, 其余行加下边距
                val isLast = position >= (itemCount - itemCount % spanCount)
                val lp = (binding.textView.layoutParams as ViewGroup.MarginLayoutParams)
                if (isLast) {
                    lp.marginEnd = dpToPx(10)
                } else {
                    lp.bottomMargin = dpToPx(12)
                }
                lp
            }
        }
    }
}
