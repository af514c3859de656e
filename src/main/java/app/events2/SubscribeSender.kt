/*
 * Sends an ObserverKey pairing the optional lifecycle owner with the subscription onto the
 * channel.
 */
package app.events2

import app.events2.EventBus.channel

import androidx.lifecycle.LifecycleOwner

    suspend fun SubscribeSender(owner: LifecycleOwner?, subscription: Subscription) {
    channel.send(ObserverKey(owner, subscription))
}
