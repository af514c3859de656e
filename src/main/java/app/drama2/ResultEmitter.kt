package app.drama2

import app.data.Outcome as DataResult

class ResultEmitter(private val viewModel: SearchViewModel, private val keepExisting: Boolean, private val kind: Int) : (DataResult) -> Unit {
    override fun invoke(p1: DataResult) {
        when (kind) {
            0 -> viewModel.applyResult(p1, keepExisting)
            else -> viewModel.applyResult(p1, keepExisting)
        }
    }
}
