package w1

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Runs the callback and unregisters itself once the owner is destroyed.
class DestroyObserver(@JvmField val callback: CallbackTask) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            callback.execute()
            source.lifecycle.removeObserver(this)
        }
    }

}
