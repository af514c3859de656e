package app.events2

/** Asks the loop to show the next queued subscription. */
object DrainEvent : BaseEvent()
