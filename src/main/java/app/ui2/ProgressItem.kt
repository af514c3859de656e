package app.ui2

/** The load-more row's states. */
object ProgressItem {
    enum class State { DEFAULT, LOADING, FAILED, END }
}
