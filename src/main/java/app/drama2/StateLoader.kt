/*
 * Produces one UiState and passes it to the callback. When the feature is off it sends a DISABLED
 * error, when tags are present it sends a tag search, and otherwise it sends a default load.
 */
package app.drama2

import app.core.AppUtils
import app.data.ErrorState
import app.data.ErrorType
import app.data.UiState
import app.ixdatra.FetchFeedAction
import app.ixdatra.MultiSourceSearch
import kotlinx.coroutines.withTimeoutOrNull

suspend fun handleState(tags: List<String>, search: MultiSourceSearch, callback: FetchFeedAction) {
    val state: UiState? =
        if (!AppUtils.isFeatureEnabled()) {
            ErrorState(ErrorType.DISABLED)
        } else {
            if (tags.isNotEmpty()) {
                search.searchAll(tags)
            } else {
                // Loading without tags is limited to 10 seconds.
                withTimeoutOrNull(10000L) {
                    search.loadDefault()
                }
            }
        }
    callback.invoke(state)
}
