/*
 * Turns the SDK's callback-based drama-by-tag request into a flow and returns the last value
 * collected, or null if none arrived.
 */
package app.coroutine2

import com.bytedance.sdk.ixdatra.api.PSSDK
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import app.flow.ChannelAdapterFlow

suspend fun TagDramaLoader(tagId: Int): Any? {
    val ref = Ref.ObjectRef<Any?>()
    val source = callbackFlow {
        // The listener gets this producer scope to send results into the channel.
        PSSDK.requestDramaByTag(4L, tagId, 30,
            FeedResultChannelListener(this))
        // Keeps the callback flow open until the channel is closed; otherwise it would end before
        // the callback fires.
        awaitClose()
    }
    ChannelAdapterFlow(source, 15).flowOn(Dispatchers.IO)
        .collect { ref.element = it }
    return ref.element
}
