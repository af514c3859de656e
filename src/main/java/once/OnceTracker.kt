package once

import storage.Prefs

/** Remembers in the preferences which one-time actions were done. */
object OnceTracker {
    fun shouldRun(key: String): Boolean = !Prefs.get(false, key)

    fun markDone(key: String) = Prefs.put(true, key)
}
