/*
 * Holds a ProfileRowBinding for one RecyclerView row; the public constructor inflates it against
 * parent, and its root must be a ConstraintLayout.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileRowBinding

class ItemViewHolder private constructor(@JvmField val binding: ProfileRowBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    constructor(parent: ViewGroup) : this(
        ProfileRowBinding.inflate(LayoutInflater.from(parent.context), parent)
    )
}
