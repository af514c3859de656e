package app.drama2

import android.view.View
import app.analytics.FeedEvents
import app.data.Outcome as DataResult
import app.data.ValueOutcome
import app.data.ErrorOutcome
import app.data.ErrorCode
import PPPP9.ErrorEvent
import app.loading.LoadingToggle
import widget.SpacerAdapter as SpacerItem
import app.tasks.PostResultLambda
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

    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: Any?) {
        when (caseId) {
            0 -> {
                event as View
                activity.onBackRequested()
            }
            1 -> {
                val state = event as Int?
                if (state != null) {
                    activity.binding<SearchListBinding>().stateView.setState(state)
                }
            }
            2 -> {
                val pair = event as Pair<DataResult?, Boolean>?
                if (pair != null) {
                    val (result, loadMore) = pair
                    activity.itemAdapter.isLoaderVisible = activity.pendingAction != null
                    val concatAdapter = activity.concatAdapter
                    concatAdapter.clearAdapters()
                    concatAdapter.addAdapters()
                    concatAdapter.addAdapter(activity.spacerAdapter.value)
                    if (result is ErrorOutcome) {
                        if (loadMore) {
                            activity.concatAdapter.addEvent(ErrorEvent(Throwable(result.error?.message)))
                        } else {
                            activity.itemAdapter.submit(null)
                        }
                    } else if (result is ValueOutcome) {
                        val list = result.value as List<Any?>?
                        if (list != null) {
                            if (!list.isEmpty()) {
                                if (loadMore) {
                                    activity.itemAdapter.append(list)
                                } else {
                                    activity.itemAdapter.submit(list)
                                    activity.binding<SearchListBinding>().recyclerView.OP9(0)
                                }
                            } else if (!loadMore) {
                                activity.itemAdapter.submit(null)
                            }
                            activity.concatAdapter.addEvent(LoadingToggle(!result.complete))
                        }
                    }
                }
            }
            3 -> {
                val list = event as List<Any?>?
                if (list != null) {
                    val concatAdapter = activity.concatAdapter
                    concatAdapter.clearAdapters()
                    concatAdapter.addAdapters()
                    if (!activity.showingSearch) {
                        concatAdapter.addAdapter(activity.headerAdapter.value)
                        concatAdapter.addAdapter(activity.tagsAdapter.value)
                    }
                    concatAdapter.addAdapter(activity.footerAdapter.value)
                    val resultsAdapter = activity.resultsAdapter
                    concatAdapter.addAdapter(resultsAdapter.value)
                    concatAdapter.appendAdapter(SpacerItem(8))
                    resultsAdapter.value.submit(list)
                    activity.itemAdapter.submit(ArrayList())
                    activity.itemAdapter.isLoaderVisible = false
                    activity.concatAdapter.addEvent(LoadingToggle(true))
                    activity.binding<SearchListBinding>().recyclerView.OP9(0)
                    activity.binding<SearchListBinding>().recyclerView.post(PostResultLambda(activity, 21))
                }
            }
            4 -> {
                val result = event as DataResult?
                if (result == null) {
                    val tagsAdapter = activity.tagsAdapter.value
                    tagsAdapter.state = ErrorOutcome(ErrorCode.ERROR_FIVE)
                    tagsAdapter.notifyItemChanged(0)
                    activity.showingSearch = false
                } else {
                    val tagsAdapterLazy = activity.tagsAdapter
                    if (result is ErrorOutcome && result.error == ErrorCode.ERROR_THREE) {
                        // Nothing to show: drop the header and tag sections
                        activity.concatAdapter.removeAdapter(activity.headerAdapter.value)
                        activity.concatAdapter.removeAdapter(tagsAdapterLazy.value)
                        activity.showingSearch = true
                        return
                    }
                    val tagsAdapter = tagsAdapterLazy.value
                    tagsAdapter.state = result
                    tagsAdapter.notifyItemChanged(0)
                    activity.showingSearch = false
                }
            }
            5 -> {
                val result = event as DataResult?
                if (result is ValueOutcome) {
                    val list = result.value as List<Any?>?
                    val concatAdapter = activity.concatAdapter
                    concatAdapter.clearAdapters()
                    concatAdapter.addAdapters()
                    if (activity.itemAdapter.items.isEmpty()) {
                        activity.itemAdapter.isLoaderVisible = false
                        concatAdapter.appendAdapter(activity.emptyAdapter.value)
                    } else {
                        concatAdapter.appendAdapter(activity.loadingAdapter.value)
                    }
                    val episodesAdapter = activity.episodesAdapter
                    concatAdapter.appendAdapter(episodesAdapter.value)
                    concatAdapter.appendAdapter(SpacerItem(8))
                    episodesAdapter.value.submit(list)
                }
            }
            6 -> {
                val action = event as FetchFeedAction
                val eventName = Strings.decode(byteArrayOf())
                FeedEvents.logEvent(eventName)
                activity.pendingAction = action
                activity.loadFeed(false)
            }
            else -> {
                event as View
                activity.onRetry()
            }
        }
    }
}
