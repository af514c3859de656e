package app.events2

/** Priority of a queued popup: READY shows at once when none is showing; otherwise higher entries show first. */
enum class AdState { READY, HIGH, DEFAULT }
