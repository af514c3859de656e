package remote

import retry.RetryConfig

/** Holds the server config and tells its listeners when it changes. */
object ConfigRegistry {
    var current: RetryConfig = RetryConfig()
        set(value) {
            field = value
            listeners.forEach { it(value) }
            onConfigChanged?.invoke(value)
        }
    val listeners = ArrayList<(RetryConfig) -> Unit>()
    var onConfigChanged: ((RetryConfig) -> Unit)? = null
}
