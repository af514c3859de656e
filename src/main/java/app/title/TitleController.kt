package app.title

/** Holds the title of the main screen's current tab (TabPageChangeListener sets it). */
class TitleController {
    var current = ""

    fun setTitle(title: String) {
        current = title
    }

    companion object {
        private val instance = TitleController()
        fun get() = instance
    }
}
