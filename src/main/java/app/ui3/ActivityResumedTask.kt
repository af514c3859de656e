package app.ui3

/** The main screen's task at each resume (ResumedLifecycleTask): counting returns from the player. */
typealias ActivityResumedTask = ToggleCounterAction
