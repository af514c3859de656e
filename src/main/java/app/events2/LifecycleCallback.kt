/*
 * Reacts to lifecycle events in one of three ways, chosen by kind, and casts payload to match.
 * Kind 0 treats payload as a string key: on ON_DESTROY it launches clearEventSenderAlt on the bus
 * scope and unregisters the key. Kind 1 lets a SavedStateRegistry save state only between ON_START
 * and ON_STOP. Any other kind clears a LifecycleBinding on ON_DESTROY. A payload whose type does
 * not fit its kind throws ClassCastException at the cast. The file-level suppression lets the code
 * reach members that are otherwise invisible here, such as isAllowingSavingState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.events2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import app.events2.EventBus.scope
import app.events2.EventBus.unsubscribe as unregisterKey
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
                    // launch returns at once, so unregisterKey below does not wait for the clear
                    // to finish.
                    scope.launch {
                        clearEventSenderAlt(key)
                    }
                    unregisterKey(key)
                }
            }

            1 -> {
                val t = payload as SavedStateRegistry

                if (event == Lifecycle.Event.ON_START) {
                    t.isAllowingSavingState = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    t.isAllowingSavingState = false
                }
            }

            else -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    (payload as LifecycleBinding).clear()
                }
            }

        }

    }
}
