/*
 * Shows each episode range as one text cell in a single-select horizontal list. The enabled range
 * is selected and gets a different typeface, and the first cell hides its separator.
 */
package x0

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import fenteren.surgenc.advanndin.invipunc.SingleSelectAdapter
import app.data.IntPair
import util.applySystemTypeface
import app.core.hide
import util.setNormalTypeface
import app.core.show

/**
 * 页码范围适配器, 显示 "起-止"
 */
class PageRangeAdapter : SingleSelectAdapter() {

    override fun onCreateViewHolder(context: Context, group: ViewGroup): RecyclerView.ViewHolder {
        return PageNumberViewHolder(group)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: Any?) {
        holder as PageNumberViewHolder
        // A null item returns before any view is touched, so the cell keeps its previous content.
        val item = data as IntPair? ?: return
        val binding = holder.binding
        (binding.textView as AppCompatTextView).isSelected = item.enabled
        runCatching {
            if (position == 0) {
                binding.separator.hide()
            } else {
                binding.separator.show()
            }
        }
        val textView = binding.textView as AppCompatTextView
        if (item.enabled) {
            textView.applySystemTypeface()
        } else {
            textView.setNormalTypeface()
        }
        val text1 = item.second
        val text0 = item.first
        // Equal ends print one number, so (61, 61) reads "61" while (61, 65) reads "61-65".
        textView.text = if (text0 == text1) {
            text0.toString()
        } else {
            "$text0-$text1"
        }
    }

}
