package coroutine

import app.flow.StatefulPageSource

/** The home feed's secondary source (app.feed.ContentFragment's SecondarySource) and its paging state. */
class ScopeHolder : StatefulPageSource() {
    val pagingState get() = state
}
