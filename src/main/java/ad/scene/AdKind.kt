package ad.scene

/** Ad format of a scene. */
enum class AdKind {
    APP_OPEN, INTERSTITIAL, REWARDED, NATIVE, BANNER, SPLASH, FEED;

    val label: String get() = name
}
