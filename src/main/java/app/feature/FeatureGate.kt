package app.feature

/** Gates that keep device-heavy work off. */
object FeatureGate {
    /** A device that reports no screen width is gated off. */
    @JvmStatic
    fun isBlocked(screenWidth: Int, key: String): Boolean = screenWidth <= 0
}
