package core

import prefs.PrefDelegates

/**
 * Values the launcher and the trampoline keep in the app's preferences: the saved deep-link value (and whether it
 * has been restored), the saved notification text and its time.
 */
object AppSettings {
    var savedValue: String by PrefDelegates.preference("", "saved_value")
    var valueRestored: Boolean by PrefDelegates.preference(false, "value_restored")
    var savedText: String by PrefDelegates.preference("", "saved_text")
    var savedTime: Long by PrefDelegates.preference(0L, "saved_time")
    // The recommendation picker (app.coroutine.PageNavigator): the source it last read and the keys it showed
    var lastSource: String by PrefDelegates.preference("", "last_source")
    var recentKeys: String by PrefDelegates.preference("", "recent_keys")
}
