package app.ui3

/** The attribution refresh step that RefreshAction runs at each of the scheduler's intervals. */
typealias RefreshTask = suspend () -> Unit
