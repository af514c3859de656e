/*
 * Routes one kind of event to a SwallvadActivity, chosen by caseId when the handler is built. The
 * cases cover back navigation, state-view updates, rebuilding the list for paged results,
 * suggestions, tag state and episodes, a status change that restarts the search, and clearing the
 * query. Cases 2, 3 and 5 each clear the list adapter and re-add its sections in a fixed order
 * before they submit data, so these blocks decide what appears on screen and in what order. The
 * showingSearch flag, which case 4 sets, decides whether case 3 adds the video and tag sections.
 */
package app.drama2

import android.view.View
import app.analytics2.AnalyticsLogger as FeedEvents
import app.core.VisibilityTracker
import app.data.Outcome as DataResult
import app.data.ValueOutcome
import app.data.ErrorOutcome
import app.data.ErrorCode
import PPPP9.ErrorEvent
import PPPP9.NotLoading as LoadingToggle
import widget.SpacerAdapter as SpacerItem
import app.text.Strings
import app.ui.binding.SearchListBinding
import fenteren.surgenc.advanndin.irrndou.sensoweigh.SwallvadActivity

/**
 * Callback used by [SwallvadActivity]; [caseId] selects which event it handles.
 */
class ActivityStateHandler(
    val activity: SwallvadActivity,
    val caseId: Int
) : (Any?) -> Unit {

    /**
     * Needed because cases 2, 3 and 5 cast the event to generic Pair and List types, whose type
     * arguments can't be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: Any?) {
        // caseId never changes after construction, so each instance always takes the same branch.
        when (caseId) {
            0 -> {
                event as View
                activity.handleBack()
            }
            1 -> {
                // A null state is ignored, and the state view keeps its current state.
                val state = event as Int?
                if (state != null) {
                    activity.binding.stateView.setState(state)
                }
            }
            2 -> {
                // The Boolean is true for a further page that is appended, and false for a first
                // page that replaces the list and scrolls to the top.
                val pair = event as Pair<DataResult?, Boolean>?
                if (pair != null) {
                    val (result, loadMore) = pair
                    // The loader footer shows only while currentStatus is non-null, and case 6
                    // sets that value.
                    activity.contentAdapter.isLoaderVisible = activity.currentStatus != null
                    val concatAdapter = activity.listAdapter
                    // The sections are rebuilt each time: clear, then the base adapters, then
                    // playerDialog.
                    concatAdapter.clearAdapters()
                    concatAdapter.addAdapters()
                    concatAdapter.addAdapter(activity.playerDialog)
                    if (result is ErrorOutcome) {
                        // An error on a further page posts an ErrorEvent and keeps the loaded
                        // items, while an error on a first page empties the content.
                        if (loadMore) {
                            activity.listAdapter.addEvent(ErrorEvent(Throwable(result.error?.message)))
                        } else {
                            activity.contentAdapter.submitList(null)
                        }
                    } else if (result is ValueOutcome) {
                        val list = result.value as List<Any?>?
                        if (list != null) {
                            // For example, an empty list with loadMore false clears the content,
                            // but with loadMore true the existing items stay.
                            if (!list.isEmpty()) {
                                if (loadMore) {
                                    activity.contentAdapter.appendItems(list)
                                } else {
                                    activity.contentAdapter.submitList(list)
                                    activity.binding.recyclerView.scrollToPosition(0)
                                }
                            } else if (!loadMore) {
                                activity.contentAdapter.submitList(null)
                            }
                            // This runs for every non-null list, empty or not, and passes the
                            // inverse of result.flag.
                            activity.listAdapter.addEvent(LoadingToggle(!result.flag))
                        }
                    }
                }
            }
            3 -> {
                val list = event as List<Any?>?
                if (list != null) {
                    val concatAdapter = activity.listAdapter
                    concatAdapter.clearAdapters()
                    concatAdapter.addAdapters()
                    // The video and tag sections are left out while showingSearch is true, and
                    // case 4 sets it true when the tags come back as ERROR_THREE.
                    if (!activity.showingSearch) {
                        concatAdapter.addAdapter(activity.videoInfo)
                        concatAdapter.addAdapter(activity.tagHolder)
                    }
                    concatAdapter.addAdapter(activity.dramaInfo)
                    val resultsAdapter = activity.retryCount
                    concatAdapter.addAdapter(resultsAdapter)
                    concatAdapter.appendAdapter(SpacerItem(8))
                    resultsAdapter.submitList(list)
                    // The main results are emptied and the loader hidden, so only the list
                    // submitted to retryCount shows.
                    activity.contentAdapter.submitList(ArrayList())
                    activity.contentAdapter.isLoaderVisible = false
                    activity.listAdapter.addEvent(LoadingToggle(true))
                    activity.binding.recyclerView.scrollToPosition(0)
                    // Posted so the visibility check runs after the scroll request has been
                    // queued; it is skipped when scrollBinder or its target is null.
                    activity.binding.recyclerView.post { (activity.scrollBinder?.target as VisibilityTracker?)?.checkVisibility() }
                }
            }
            4 -> {
                val result = event as DataResult?
                if (result == null) {
                    val tagsAdapter = activity.tagHolder
                    tagsAdapter.state = ErrorOutcome(ErrorCode.ERROR_FIVE)
                    tagsAdapter.notifyItemChanged(0)
                    activity.showingSearch = false
                } else {
                    val tagsAdapterLazy = activity.tagHolder
                    // ERROR_THREE removes both sections and returns before the tag state is
                    // touched.
                    if (result is ErrorOutcome && result.error == ErrorCode.ERROR_THREE) {
                        // Nothing to show: drop the header and tag sections
                        activity.listAdapter.removeAdapter(activity.videoInfo)
                        activity.listAdapter.removeAdapter(tagsAdapterLazy)
                        activity.showingSearch = true
                        return
                    }
                    val tagsAdapter = tagsAdapterLazy
                    tagsAdapter.state = result
                    tagsAdapter.notifyItemChanged(0)
                    activity.showingSearch = false
                }
            }
            5 -> {
                val result = event as DataResult?
                if (result is ValueOutcome) {
                    val list = result.value as List<Any?>?
                    val concatAdapter = activity.listAdapter
                    concatAdapter.clearAdapters()
                    concatAdapter.addAdapters()
                    // When the content is empty, the pendingState header is shown and the loader
                    // hidden; otherwise the positionMap header is shown.
                    if (activity.contentAdapter.items.isEmpty()) {
                        activity.contentAdapter.isLoaderVisible = false
                        concatAdapter.appendAdapter(activity.pendingState)
                    } else {
                        concatAdapter.appendAdapter(activity.positionMap)
                    }
                    val episodesAdapter = activity.viewArray
                    concatAdapter.appendAdapter(episodesAdapter)
                    concatAdapter.appendAdapter(SpacerItem(8))
                    episodesAdapter.submitList(list)
                }
            }
            6 -> {
                val action = event as StatusInfo
                val eventName = Strings.decode(byteArrayOf())
                FeedEvents.logEvent(eventName)
                // The status is stored before performSearch(false) is called, and case 2 reads it
                // to decide whether the loader shows.
                activity.currentStatus = action
                activity.performSearch(false)
            }
            else -> {
                // This branch takes every caseId other than 0 to 6.
                event as View
                // the clear icon empties the query
                activity.binding.searchInput.setText("")
            }
        }
    }
}
