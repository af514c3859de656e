package app.ui2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileRowBinding

/**
 * 列表进度项的视图持有者。
 */
class ProgressViewHolder(val binding: ProfileRowBinding) : 
        RecyclerView.ViewHolder(binding.rootLayout)
