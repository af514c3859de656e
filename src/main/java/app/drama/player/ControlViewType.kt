package app.drama.player

/** Kind of a control view bound into the player page (ControlViewBinder). */
enum class ControlViewType { ACTION, EMPTY, TOGGLE, HIDDEN, PROGRESS }
