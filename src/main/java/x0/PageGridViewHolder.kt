package x0

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper
import fenteren.surgenc.advanndin.R

// A cell of the episode picker's grid: the episode number and the mark of the current one
class PageGridViewHolder(group: ViewGroup) :
    RecyclerView.ViewHolder(CommonHelper.inflate(group, R.layout.item_page_grid, group, false)) {

    class Binding(root: View) {
        val textView: TextView = root.findViewById(R.id.page_number)
        val indicator: View = root.findViewById(R.id.page_indicator)
    }

    val binding = Binding(itemView)
}
