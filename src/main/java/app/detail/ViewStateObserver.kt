/*
 * Reacts to observed values by kind: kind 0 switches lifecycle-state tracking on or off, and other
 * kinds drive the list and state views.
 */
package app.detail

import app.core.AppUtils
import kotlin.jvm.functions.Function1

class ViewStateObserver(
    private val hostFragment: HostFragment2,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 needs a non-null Boolean, because the cast throws otherwise.
                val value = p1 as Boolean
                when (value) {
                    true -> hostFragment.sharedViewModel.lifecycleStateFlow.enable(
                        hostFragment.metricsLazy.value
                    )

                    false -> hostFragment.sharedViewModel.lifecycleStateFlow.disable(
                        hostFragment.metricsLazy.value
                    )
                }
            }
            else -> {
                val value = p1 as Int?
                if (value == null) return
                // Only state 2 shows the list, while every non-null state goes to stateView.
                if (value == 2) {
                    AppUtils.show2(hostFragment.binding.recyclerView)
                } else {
                    AppUtils.hide(hostFragment.binding.recyclerView)
                }
                hostFragment.binding.stateView.setState(value)
            }
        }
    }
}
