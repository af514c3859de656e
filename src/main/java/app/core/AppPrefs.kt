package app.core

import storage.Prefs

/** What the image template showed last, and when it last fetched. */
object AppPrefs {
    var lastFetchTime: Long by Prefs.delegate(0L, "image_widget_fetch_time")
    var savedPayload: String by Prefs.delegate("", "image_widget_payload")
}
