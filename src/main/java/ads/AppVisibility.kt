package ads

// Whether the app is in the foreground, kept by app.attribution.AppLifecycleCallbacks for the ad code.
object AppVisibility {
    @JvmField
    var foreground = false
}
