/*
 * Sends a KeyEvent carrying the subscription's name onto the shared event channel.
 */
package app.events2

import app.events2.EventBus.channel

    suspend fun CancelSender(subscription: Subscription) {
    channel.send(KeyEvent(subscription.name))
}
