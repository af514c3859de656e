package features

import storage.Prefs

/** Switches kept in the preferences (off unless set). */
object FeatureFlags {
    fun isEnabled(name: String): Boolean = Prefs.get(false, name)
}
