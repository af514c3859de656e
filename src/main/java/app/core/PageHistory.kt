package app.core

import prefs.PrefDelegates

/** The record ids app.coroutine.nextRecordFlow picked lately, joined in one string. */
object PageHistory {
    var recent: String by PrefDelegates.preference("", "recent_records")
}
