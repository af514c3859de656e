/*
 * Serves as the callback of both SDKs' feed list loads, mapping each successful page into
 * DramaItem and appending it to the shared RecommendFeed.recommendItems.
 */
package app.eltario

import app.data.DramaItem
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.PSSDK
import j.drama.play.jowosdk.entity.PageResult
import j.drama.play.jowosdk.entity.response.DramaInfo
import j.drama.play.jowosdk.sdk.Callback
import j.drama.play.jowosdk.sdk.Result

/** Puts the dramas of the current drama's categories (short-play SDK) or tags (JOWO SDK) into RecommendFeed.recommendItems. */
class CategoryFeedListener : PSSDK.FeedListResultListener, Callback<PageResult<DramaInfo>> {
    /**
     * A failed load adds nothing and reports nothing.
     */
    override fun onFail(error: PSSDK.ErrorInfo) {}

    override fun onSuccess(result: PSSDK.FeedListLoadResult<IxdaTra>) {
        RecommendFeed.recommendItems.addAll(result.dataList.map { DramaItem(it) })
    }

    override fun result(result: Result<PageResult<DramaInfo>>) {
        // A result without data appends nothing rather than failing.
        RecommendFeed.recommendItems.addAll(result.data?.list.orEmpty().map { DramaItem(it) })
    }
}
