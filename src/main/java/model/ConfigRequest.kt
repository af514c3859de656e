package model

/** A request as advertising/ConfigMatcher matches it against the app's server: its method and its target URL. */
class ConfigRequest(val kind: String, val target: Target) {
    /** The target URL: its origin (scheme, host and base path) and the path under it. */
    class Target(val origin: String, private val path: String) {
        fun label(): String = path
    }
}
