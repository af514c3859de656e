package app.flow

import androidx.datastore.preferences.core.stringPreferencesKey

/** The stored preference entries the feed collectors read (ResponseMappingCollector kind 1: the pending IxdaTra entry). */
object EntryPreferences {
    object Keys {
        /** The IxdaTra entry kept for the next start (the key's literal was lost with the app's strings). */
        val ENTRY = stringPreferencesKey("ixdatra_entry")
    }
}
