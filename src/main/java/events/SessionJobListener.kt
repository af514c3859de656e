package events

import android.util.Log

/** Called when a session switch job (l0.SessionManager, kind 1) ends: a failure is logged with its session id. */
class SessionJobListener(private val sessionId: String, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause != null) Log.w("SessionManager", "session $sessionId (kind $kind) ended", cause)
    }
}
