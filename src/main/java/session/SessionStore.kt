package session

import core.AppSettings

/** The campaign value of this session: from the deep link, else the one saved before (AppSettings). */
object SessionStore {
    var current: String = ""

    fun update(value: String) {
        current = value
        AppSettings.savedValue = value
    }
}
