package app.common

import app.data.DramaItem

/** The shared drama list WidgetUpdater's onConfigured reads. */
object SharedLists {
    @JvmField
    val items: MutableList<DramaItem> = ArrayList()
}
