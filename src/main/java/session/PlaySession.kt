package session

/** The drama being played now, if any. */
object PlaySession {
    var current: Any? = null
        private set

    fun setCurrent(value: Any?) {
        current = value
    }

    fun release() {
        current = null
    }
}
