package app.flow

/** Base of app.list.RecentQueries (the home tab's hot section): a JOWO feed source that starts over on clearQueries. */
open class FlowBase : PagedFeedSource() {
    fun clearQueries() = clearAll()
}
