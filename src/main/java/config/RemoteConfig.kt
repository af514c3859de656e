package config

// Server-side settings read by app.attribution.AppLifecycleCallbacks.
object RemoteConfig {
    class Config {
        // least time in the background (seconds) before the resume ad may show
        var intervalSeconds = 0
        // ad network mode (AdType.mode) AdsCoordinator loads from
        var mode = 0
    }

    private val config = Config()

    fun getConfig(): Config = config
}
