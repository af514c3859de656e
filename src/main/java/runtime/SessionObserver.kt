package runtime

import tracking.Tracker

/** Told by the app's lifecycle callbacks when the app comes to the foreground: starts a new session. */
object SessionObserver {
    fun onForeground() {
        Tracker.session = Tracker.newSession()
    }
}
