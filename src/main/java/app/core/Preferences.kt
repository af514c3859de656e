package app.core

import storage.Prefs

/** Values the notification templates keep between runs. */
object Preferences {
    var lastVisitTime: Long by Prefs.delegate(0L, "last_visit_time")
}
