package app.preload

/** The banner preview that plays now (it registers itself); the home tab destroys it with its view. */
object PreloadRegistry {
    fun interface Preview {
        fun onDestroy()
    }

    @JvmField
    var current: Preview? = null
}
