package app.coroutine2

import app.core.InstallTimeTracker
import app.core.StringPair
import app.data.AppResult
import app.data.ErrorOutcome as ErrorResult
import app.data.SuccessResult
import app.text.Strings

class FragmentCallback(
    private val fragment: MediaListFragment,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                val result = data as AppResult<*>? ?: return
                when (result) {
                    is ErrorResult -> {
                        fragment.listAdapter.submitList(emptyList())
                        fragment.listAdapter.setShowError(result.code?.value == 10013)
                    }
                    is SuccessResult -> {
                        fragment.listAdapter.setShowError(true)
                        val canScroll = fragment.listAdapter.itemCount == 1
                        fragment.listAdapter.submitList(InstallTimeTracker.filterItems(result.data as List<Any?>))
                        if (canScroll) {
                            fragment.binding.recyclerView.scrollToPosition(0)
                        }
                    }
                }
            }
            1 -> {
                val state = data as Int?
                if (state != null) {
                    fragment.binding.stateView.setState(state)
                }
            }
            else -> {
                val event = data as StringPair
                if (event.key == Strings.decode(byteArrayOf()) && fragment.isResumed) {
                    fragment.viewModel.value.ensureSyncRunning()
                }
            }
        }
    }
}
