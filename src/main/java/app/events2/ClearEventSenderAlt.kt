/*
 * Suspending function that sends ClearEvent(key) into the shared EventBus channel.
 */
package app.events2

suspend fun clearEventSenderAlt(key: String) {
    EventBus.channel.send(ClearEvent(key))
}
