package app.listing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardRowBinding as ItemBinding

/**
 * ViewHolder for a single item row in the list.
 */
class ItemViewHolder(
    val binding: ItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Convenience constructor that creates binding from parent view group.
     */
    constructor(parent: ViewGroup) : this(
        ItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )
}
