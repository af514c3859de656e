/*
 * Asks the SDK for the feed list of the given video ids and passes this producer scope to a
 * PageClickHandler, so the results reach the channel's consumer.
 */
package app.coroutine2

import app.flow.PageClickHandler as ResultHandler
import j.drama.play.jowosdk.sdk.JOWOSdk
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<Any?>.feedListProducer(
    vidList: ArrayList<Any?>,
    state: CoroutineState
) {

    val ids = vidList

    val finalList = ArrayList<Any?>()

    // The SDK gets a new list holding vidList's elements, since finalList is empty.
    JOWOSdk.requestFeedListByVidList(
        ArrayList(ids + finalList),
        ResultHandler(2, state, this)
    )

    // Keeps the producer suspended until the channel is closed or the consumer cancels.
    awaitClose()
}
