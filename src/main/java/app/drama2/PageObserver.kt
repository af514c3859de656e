/*
 * Inflates the search-tags row unattached to the parent, since RecyclerView adds it itself, and
 * looks up its two views once in Views.
 */
package app.drama2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc

/** TagAdapter's row: the tags' state view over their chips. */
class PageObserver(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_tags, parent, false)) {
    val binding = Views(itemView)

    class Views(root: View) {
        // A layout missing either id throws here, because both fields are non-null.
        val statusView: Domesmanc = root.findViewById(R.id.loading_view)
        val firstView: FlexboxLayout = root.findViewById(R.id.tag_flex)
    }
}
