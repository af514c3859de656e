/*
 * Waits out the subscription's timeout, if positive, then sends DrainEvent so the dispatch loop
 * tries the queue.
 */
package app.events2

import app.events2.EventBus.channel
import kotlinx.coroutines.delay

    suspend fun DelayedSender(subscription: Subscription) {
    if (subscription.timeoutMillis > 0) {
        delay(subscription.timeoutMillis)
    }
    channel.send(DrainEvent)
}
