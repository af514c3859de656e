package app.ui2

object ProgressActions {
    /** Taps on the load-more row: retry after a failure ([onFinished]) and load the next page ([onSecondaryAction]). */
    interface ActionListener {
        fun onFinished()

        fun onSecondaryAction()
    }
}
