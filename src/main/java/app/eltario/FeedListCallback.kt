/*
 * Receives PSSDK feed list results. Each returned item is wrapped in a Drama and appended to
 * FeedStore.feedList. A main-dispatcher coroutine then runs playListTimeoutSuspend over the new
 * batch.
 */
package app.eltario

import com.bytedance.sdk.ixdatra.api.PSSDK

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.text.Strings as PPOPO_2
import model.Drama

class FeedListCallback : PSSDK.FeedListResultListener {
    override fun onFail(error: PSSDK.ErrorInfo?) {
        PPOPO_2.decode(byteArrayOf())
        PPOPO_2.decode(byteArrayOf())
        error.toString()
    }

    override fun onSuccess(result: PSSDK.FeedListLoadResult?) {
        // A null result or null data list leaves the store unchanged and launches nothing.
        result?.dataList?.let { dataList ->
            PPOPO_2.decode(byteArrayOf())
            PPOPO_2.decode(byteArrayOf())
            dataList.size
            val playList = dataList.map { play -> Drama(play) }
            // Items are appended, so dramas from earlier calls stay in the list.
            FeedStore.feedList.addAll(playList)
            CoroutineScope(Dispatchers.Main).launch { playListTimeoutSuspend(playList) }
        }
    }
}
