package app.state

/** The app's list-load state: loaders report each page that came in with more to follow. */
class LoadStateManager private constructor() {

    /** Pages loaded so far with more to follow. */
    @Volatile
    var loadedCount = 0
        private set

    fun notifyLoaded() {
        loadedCount++
    }

    companion object {
        private val instance = LoadStateManager()

        @JvmStatic
        fun getInstance(): LoadStateManager = instance
    }
}
