package app.loader

/** Hears how a load of list items ended: the items with whether more follow, or the failure. */
interface ItemsLoadListener {
    fun onItemsLoaded(dramaItems: ArrayList<*>, hasMore: Boolean)

    fun onItemsFailed(e: ArrayList<*>)
}
