package app.feature

/** Gates that keep device-heavy work off. */
object FeatureGate {
    /** A device that reports no screen width is gated off. */
    @JvmStatic
    fun isBlocked(screenWidth: Int, key: String): Boolean = screenWidth <= 0

    /** Whether the app holds the permission. */
    @JvmStatic
    fun isEnabled(context: android.content.Context, permission: String): Boolean =
        androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED
}
