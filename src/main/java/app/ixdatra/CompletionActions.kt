package app.ixdatra

import app.feed.ContentFragment
import app.list.RecentQueries

/** End of the home feed's load (FeedViewModel.startLoad): the loader is free for the next one. */
class LoaderCompletionAction(val kind: Int, val loader: ContentFragment, val onFinish: Function1<*, *>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        loader.job = null
    }
}

/** End of the hot section's load (FeedViewModel.refreshSection). */
class BatchCompletionAction(val loader: RecentQueries, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        loader.loadJob = null
    }
}
