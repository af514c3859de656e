package app.events2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.internal.SavedStateRegistryImpl
import kotlinx.coroutines.launch
import w1.LifecycleBinding

    class LifecycleCallback(
    private val payload: Any,
    private val kind: Int,
) : LifecycleEventObserver {

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        when (kind) {
            0 -> {
                val key = payload as String
                if (event == Lifecycle.Event.ON_DESTROY) {
                    scope.launch {
                        CleanupTag(key)
                    }
                    unregisterKey(key)
                }
            }

            1 -> {
                val t = payload as SavedStateRegistryImpl

                if (event == Lifecycle.Event.ON_START) {
                    t.POP9 = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    t.POP9 = false
                }
            }

            else -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    (payload as LifecycleBinding).dispose()
                }
            }

        }

    }
}
