/*
 * Adapter delegate for a loading or error row. Each bind reads an EmptyFilterFn state from the
 * item data and then does one of three things: it shows the row with a loading view, shows it with
 * an error view wired to retryAction, or hides it.
 */
package s0

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import core.ViewHelper
import data.EmptyFilterFn
import delegate.ItemBinder
import list.ListItem

class RetryStateAdapter : ItemBinder(), ListItem {
    /**
     * It must be assigned before the retry on an ERROR row is tapped, because reading it
     * uninitialized throws UninitializedPropertyAccessException.
     */
    lateinit var retryAction: () -> Unit

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return ModeViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any?) {
        // The data must be an EmptyFilterFn or null, and any other type throws ClassCastException.
        bindState(holder, data as EmptyFilterFn?)
    }

    private fun bindState(holder: RecyclerView.ViewHolder, modeDesign: EmptyFilterFn?) {
        val binding = (holder as ModeViewHolder).binding

        binding.root.let {
            // Null and any state other than LOADING or ERROR go to the hide branch.
            if (modeDesign == EmptyFilterFn.LOADING) {
                ViewHelper.show(it)
                binding.contentView.showLoading()
            } else if (modeDesign == EmptyFilterFn.ERROR) {
                ViewHelper.show(it)

                binding.contentView.apply {
                    showError()
                    // The listener reads retryAction only when tapped, so it calls whatever value
                    // the field holds at that moment.
                    setOnRetryListener {
                        retryAction()
                    }
                }
            } else {
                ViewHelper.hide(it)
            }
        }
    }
}
