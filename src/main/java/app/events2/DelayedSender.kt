package app.events2

import kotlinx.coroutines.delay

    suspend fun DelayedSender(subscription: Subscription) {
    if (subscription.delayMillis > 0) {
        delay(subscription.delayMillis)
    }
    channel.send(DrainEvent)
}
