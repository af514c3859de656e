package base

/** Base of the task events that K0 posts (requested, started, outcome, failed) and app.events.EventRouter dispatches. */
abstract class ContextUtils2
