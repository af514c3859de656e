/*
 * Holds a ProfileRowBinding whose rootGroup is the item view; the public constructor inflates the
 * binding using the parent's context.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileRowBinding

class VideoViewHolder private constructor(
    val binding: ProfileRowBinding
) : RecyclerView.ViewHolder(binding.rootGroup) {

    constructor(p: ViewGroup) : this(
        ProfileRowBinding.inflate(LayoutInflater.from(p.context), p)
    )
}
