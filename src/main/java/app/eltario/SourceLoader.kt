package app.eltario

import app.core.InstallTimeTracker
import app.data.DramaItem
import app.data.ErrorCode
import app.data.ErrorOutcome as ErrorResult
import app.data.ValueOutcome as ListSuccess
import app.data.DramaItem as FeedItem
import app.data.Outcome
import app.data.PageItems
import app.feed.FeedListCallback
import com.bytedance.sdk.ixdatra.api.PSSDK
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import app.drama.BaseNavigator
import app.list2.ListRepository
import app.result.ResultUnwrapper
import app.sdk.PlayerSdk
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SourceLoader : BaseNavigator(1) {
    val loader: ListRepository by lazy { SearchRepository() }

    suspend fun loadCached(): Any? {
        if (!InstallTimeTracker.isInstalledWithin(1.toDuration(DurationUnit.DAYS))) return null
        val result = withTimeoutOrNull(3000L) { loader.SearchList() } ?: return null
        val unwrapped = ResultUnwrapper.unwrap(result)
        val items = (unwrapped as PageItems?)?.items ?: return null
        return if (items.isNotEmpty()) ListSuccess(items, false) else ErrorResult(ErrorCode.ERROR_THREE)
    }

    suspend fun fetchSource(item: DramaItem, allowCache: Boolean): Any? {
        return when (item.sourceType) {
            DramaItem.SOURCE_DRAMA -> {
                ErrorResult(ErrorCode.ERROR_ONE)
            }
            DramaItem.SOURCE_LOCAL_DRAMA -> {
                ErrorResult(ErrorCode.ERROR_ONE)
            }
            DramaItem.SOURCE_SHORT_PLAY -> {
                if (PlayerSdk.isSdkEnabled) {
                    val parseResult = withTimeoutOrNull(5000L) {
                        playFlowSuspend(this@SourceLoader, item.id.toString(), allowCache)
                    }
                    parseResult
                } else ErrorResult(ErrorCode.ERROR_ONE)
            }
            else -> null
        }
    }

    /** A detail the play flow delivered, as a one-item success. */
    fun toPlayResult(data: Any): Any? = ListSuccess(listOf(data), false)

    /** The recommendation picker's tag-feed candidates: the short-play SDK's feed list. */
    suspend fun fetchTagSource() = shortPlayFeed { PSSDK.requestFeedList(1, 30, it) }

    /** The picker's category candidates: the SDK's dramas over all categories. */
    suspend fun fetchCategorySource() = shortPlayFeed { PSSDK.requestFeedListByCategoryIds(null, null, 1, 30, it) }
}

/** One page of a short-play SDK feed request as a success of dramas, or null when it fails or takes over 5 s. */
suspend fun shortPlayFeed(request: (PSSDK.FeedListResultListener) -> Unit): Outcome? = withTimeoutOrNull(5000L) {
    callbackFlow<ArrayList<FeedItem>?> {
        request(FeedListCallback(this))
        awaitClose()
    }.first()
}?.let { ListSuccess(it, false) }

/** The repository playFlowSuspend maps with: the source loader. */
typealias FeedRepository = SourceLoader
