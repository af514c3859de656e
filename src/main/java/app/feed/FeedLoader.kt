/*
 * Turns the SDK's callback-based feed request for a list of video ids into a suspend call that
 * returns the first result, or null when the flow throws.
 */
package app.feed

import j.drama.play.jowosdk.sdk.JOWOSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class FeedLoader(private val list: ArrayList<Any?>) {

    suspend operator fun invoke(): Any? {
        // 将 ArrayList 传回 SDK
        val data = callbackFlow {
            JOWOSdk.requestFeedListByVidList(ArrayList(list)) {
                trySend(it)
            }
            // 保持通道打开，直到回调结果被收集
            awaitClose()
        }.onEach {
        }.catch {
            emit(null)
        }.flowOn(Dispatchers.IO)

        // Taking the first value cancels the flow, which lets awaitClose return and closes the
        // channel.
        return data.first()
    }
}
