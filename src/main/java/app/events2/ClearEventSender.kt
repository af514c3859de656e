/*
 * Suspending helper that posts a ClearEvent for the key on the EventBus channel.
 */
package app.events2

suspend fun clearEventSender(key: String) {
    EventBus.channel.send(ClearEvent(key))
}
