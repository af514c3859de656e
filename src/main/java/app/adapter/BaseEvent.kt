/*
 * Turns one piece of state into exactly one row: the subclass builds the holder, and the row is
 * bound with whatever [state] holds at bind time.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A list row of one item showing [state]: subclasses make the holder and bind the state. */
abstract class BaseEvent : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var state: Any? = null

    private var context: Context? = null

    /**
     * Throws until onCreateViewHolder has stored the parent's context, so call it only from bind
     * or later.
     */
    fun requireContext(): Context = context!!

    abstract fun createHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindHolder(holder: RecyclerView.ViewHolder, data: Any?)

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return createHolder(parent.context, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindHolder(holder, state)
}
