/*
 * Applies a value to a list fragment in one of three ways, chosen by the type given at
 * construction. Type 0 applies a load outcome to the adapter, type 1 forwards a state to the state
 * view, and any other type reacts to a key/value event.
 */
package app.coroutine2

import app.core.InstallTimeTracker
import app.core.StringPair
import app.data.ErrorCode
import app.data.Outcome as AppResult
import app.data.ErrorOutcome as ErrorResult
import app.data.ValueOutcome as SuccessResult
import app.text.Strings

class FragmentCallback(
    private val fragment: PageListFragment,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                // Null data returns early and leaves the list untouched.
                val result = data as AppResult? ?: return
                when (result) {
                    is ErrorResult -> {
                        fragment.adDelegate.submitList(emptyList())
                        // The flag is true only when the error code is EMPTY; every other error
                        // passes false.
                        fragment.adDelegate.setShowError(result.error == ErrorCode.EMPTY)
                    }
                    is SuccessResult -> {
                        fragment.adDelegate.setShowError(true)
                        // This is read before submitList, so it reflects the old list. For
                        // example, if the old count was 1, the list scrolls to the top after the
                        // new items arrive.
                        val canScroll = fragment.adDelegate.itemCount == 1
                        fragment.adDelegate.submitList(InstallTimeTracker.filterItems(result.value as List<app.data.DramaItem>))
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
                // Sync is started only while the fragment is resumed, so events arriving in the
                // background are ignored.
                if (event.key == Strings.decode(byteArrayOf()) && fragment.isResumed) {
                    fragment.viewModel.ensureSyncRunning()
                }
            }
        }
    }
}
