package app.loader

/** The second loader's play-url refresh listener (LoadNotifier): a failed refresh reports the player's error (ImmersiveTask). */
object LoadCallbacks {
    class LoadListener(@JvmField val target: EpisodePlayer, @JvmField val error: Any?, private val onRefreshed: () -> Unit) {
        fun onSuccess() = onRefreshed()
    }
}
