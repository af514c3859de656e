package l0

/** Where a session's drama came from: the session id it was looked up by. */
class SessionDetails(val sessionId: String)
