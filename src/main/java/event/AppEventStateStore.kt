/*
 * Keeps session event state per access-token and app-id pair, merges persisted events into it and
 * counts what it holds. addEvents routes each persisted list through getOrCreateState, which
 * builds the state on first use. Each method is synchronized on the store, so the nested call
 * re-enters the same lock.
 */
package event

import com.facebook.FacebookSdk
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.PersistedEvents
import com.facebook.appevents.SessionEventsState
import crash.CrashLogger

// every kind starts with the same empty state map
class AppEventStateStore(kind: Int) {
    val stateMap = HashMap<AccessTokenAppIdPair, SessionEventsState>()

    @Synchronized
    fun getStateKeys(): Set<AccessTokenAppIdPair> {
        return stateMap.keys
    }

    @Synchronized
    fun getOrCreateState(identifier: AccessTokenAppIdPair): SessionEventsState? {
        // A new state is stored only when PP_2.PP yields a non-null value; otherwise null is
        // returned and the map is unchanged.
        var result: SessionEventsState? = stateMap[identifier]
        if (result == null) {
            val context = FacebookSdk.getApplicationContext()
            val installId = com.facebook.internal.PP_2.PP(context)
            if (installId != null) {
                result = SessionEventsState(installId, com.facebook.appevents.OOPPO_2.PP(context))
            }
        }
        if (result == null) return null

        stateMap[identifier] = result
        return result
    }

    @Synchronized
    fun addEvents(source: PersistedEvents) {
        val events: Set<Map.Entry<AccessTokenAppIdPair, List<AppEvent>>>? =
            if (CrashLogger.isObjectCrashing(source)) {
                null
            } else {
                try {
                    source.events.entries
                } catch (ex: Throwable) {
                    CrashLogger.handleThrowable(source, ex)
                    null
                }
            }

        // Returns early when CrashLogger flags the source or reading its entries throws. Events
        // for a pair whose state cannot be created are dropped.
        for (entry in events ?: return) {
            val accumulated = this.getOrCreateState(entry.key) ?: continue
            for (evt in entry.value) {
                accumulated.addEvent(evt)
            }
        }
    }

    @Synchronized
    fun getState(accessTokenAppIdPair: AccessTokenAppIdPair): SessionEventsState? {
        return stateMap[accessTokenAppIdPair]
    }

    @Synchronized
    fun getEventCount(): Int {
        var len = 0
        for (item in stateMap.values) {
            // Each state is locked while its size is read, and a flagged or throwing state counts
            // as 0.
            len += synchronized(item) {
                if (CrashLogger.isObjectCrashing(item)) {
                    0
                } else {
                    try {
                        item.PPOPP.size
                    } catch (ex: Throwable) {
                        CrashLogger.handleThrowable(item, ex)
                        0
                    }
                }
            }
        }
        return len
    }
}
