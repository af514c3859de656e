package app.drama.player

/** Told by the page's VOD preload listener (VodPreloadListener kind 1) that the next episode's preload finished. */
fun interface PreloadObserver {
    fun onPreloadFinished()
}
