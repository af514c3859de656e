package app.drama2

import app.data.Outcome as DataResult

/**
 * Callback that forwards each Outcome to the view model's postResult, together with the
 * keepExisting flag set at construction.
 */
class ResultEmitter(private val viewModel: SearchViewModel, private val keepExisting: Boolean, private val kind: Int) : (DataResult) -> Unit {
    override fun invoke(p1: DataResult) {
        when (kind) {
            0 -> viewModel.postResult(p1, keepExisting)
            else -> viewModel.postResult(p1, keepExisting)
        }
    }
}
