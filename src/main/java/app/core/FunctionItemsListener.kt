/*
 * Turns item-load results into one Boolean callback: hasMore on success and false on failure. Only
 * a true hasMore notifies LoadStateManager, before the callback runs.
 */
package app.core

import app.loader.ItemsLoadListener
import app.state.LoadStateManager

class FunctionItemsListener(@JvmField val callback: (Boolean) -> Unit) :
    ItemsLoadListener {
    override fun onItemsLoaded(dramaItems: ArrayList<*>, hasMore: Boolean) {
        if (hasMore) LoadStateManager.getInstance().notifyLoaded()
        callback(hasMore)
    }

    override fun onItemsFailed(e: ArrayList<*>) {
        callback(false)
    }
}
