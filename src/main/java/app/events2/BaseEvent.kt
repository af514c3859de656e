package app.events2

/** An event sent through EventBus.channel to the popup queue's loop. */
abstract class BaseEvent
