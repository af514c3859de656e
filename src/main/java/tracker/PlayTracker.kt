/*
 * Each span from start to pause on the elapsed-realtime clock is added to playedMs. A pause with
 * no running span (startedAt 0) adds nothing.
 */
package tracker

import android.os.SystemClock

/** Counts the time a drama is played. */
class PlayTracker {
    private var startedAt = 0L
    var playedMs = 0L
        private set

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    fun pause() {
        if (startedAt != 0L) playedMs += SystemClock.elapsedRealtime() - startedAt
        startedAt = 0L
    }
}
