/*
 * Holds a ProfileRowBinding whose root group becomes the RecyclerView row view. The secondary
 * constructor inflates the binding using the parent's context.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileRowBinding

class ProfileRowHolder(val binding: ProfileRowBinding) :
    RecyclerView.ViewHolder(binding.rootGroup) {

    constructor(parent: ViewGroup) : this(
        ProfileRowBinding.inflate(LayoutInflater.from(parent.context), parent)
    )

}
