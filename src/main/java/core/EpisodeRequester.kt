/*
 * Fetches a drama's episodes through DataApi and reports them to a ResultCallback as an
 * EpisodeResult.
 */
package core

import app.loader.ResultCallback
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.internal.DataApi
import com.bytedance.sdk.shortplay.internal.EpisodePlayData
import model.EpisodeResult

/** The detail page's episode requests: the SDK's episode list (cache allowed). */
object EpisodeRequester {
    @JvmStatic
    fun requestEpisodes(ixdaTra: IxdaTra?, start: Int, count: Int, callback: ResultCallback) {
        // A null drama returns at once, and the callback is never called.
        DataApi.requestEpisodeList(ixdaTra ?: return, start, count, object : DataApi.DataListRequestListener<EpisodePlayData> {
            override fun onFail(errorInfo: PSSDK.ErrorInfo) = callback.onFailure(errorInfo)

            // Copies the data list into a new ArrayList before wrapping it in the EpisodeResult.
            override fun onSuccess(result: PSSDK.FeedListLoadResult<EpisodePlayData>) =
                callback.onSuccess(EpisodeResult(ArrayList(result.dataList)))
        }, true)
    }
}
