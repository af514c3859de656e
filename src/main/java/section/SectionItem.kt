package section

import app.data.Outcome
import app.flow.PagedFeedSource

/** The home feed's banner section (app.feed.ContentFragment's Loader): the dramas of JOWO block 1 with the section's titles. */
class SectionItem : PagedFeedSource() {
    var title: String = ""
    var subtitle: String = ""

    suspend fun load(refresh: Boolean): Outcome {
        if (refresh) clearAll()
        return fetchAll(1)
    }
}
