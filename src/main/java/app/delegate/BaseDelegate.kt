package app.delegate

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** One row kind of a delegating list adapter: it makes the row's holder and binds it at a position. */
abstract class BaseDelegate {
    abstract fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int?)
}
