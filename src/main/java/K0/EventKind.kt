package K0

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.events.EventRouter

/** Drops [router]'s record from [holder] when the lifecycle it was registered with is destroyed. */
class EventKind(private val kind: Int, private val holder: LifecycleScopeHolder, private val router: EventRouter) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            holder.observers.removeAll { it.observer === router }
            source.lifecycle.removeObserver(this)
        }
    }
}
