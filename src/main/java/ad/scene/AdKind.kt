package ad.scene

/** Ad format of a scene. */
enum class AdKind {
    APP_OPEN, INTERSTITIAL, REWARDED, NATIVE, BANNER, SPLASH, FEED, REWARDED_INTERSTITIAL;

    val label: String get() = name
    val id: Int get() = ordinal

    companion object {
        /**
         * The Pangle side's name for the full-screen format: AdManager loads, shows and asks it of its full-screen
         * loader where AdLoaderRegistry does so for INTERSTITIAL.
         */
        val FULLSCREEN: AdKind get() = INTERSTITIAL

        /** The banner kind that asks AdMob for network extras (a collapsible banner). */
        val NETWORK_EXTRAS: AdKind get() = BANNER
    }
}
