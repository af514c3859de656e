package l0

/** A session lookup's kind (1: by the session id the app was opened with). */
class SessionRequest(val kind: Int)
