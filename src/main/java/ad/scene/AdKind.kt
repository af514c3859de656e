package ad.scene

/** Ad format of a scene. */
enum class AdKind {
    APP_OPEN, INTERSTITIAL, REWARDED, NATIVE, BANNER, SPLASH, FEED, REWARDED_INTERSTITIAL;

    val label: String get() = name
    val id: Int get() = ordinal

    companion object {
        /** The Pangle side's name for the rewarded-interstitial format. */
        val FULLSCREEN: AdKind get() = REWARDED_INTERSTITIAL

        /** The banner kind that asks AdMob for network extras (a collapsible banner). */
        val NETWORK_EXTRAS: AdKind get() = BANNER
    }
}
