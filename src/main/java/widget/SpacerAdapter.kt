/*
 * Supplies exactly one empty row, whose height comes from AppUtils.dp(heightDp) when the holder is
 * created; the row carries no data, so binding has nothing to do.
 */
package widget

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.AppUtils

/** One blank row [heightDp] high at the end of a list. */
class SpacerAdapter(private val heightDp: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp(heightDp))
        // An anonymous holder is enough because the row is never bound to anything.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
