package ui

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import w1.LifecycleBinding

/** Detaches a LifecycleBinding: removes its observer from the owner's lifecycle (the step app.ui.DeferredAction's last branch holds). */
class Disposer(val owner: LifecycleOwner, val observer: LifecycleObserver, val binding: LifecycleBinding, val kind: Int) : () -> Unit {
    override fun invoke() {
        try {
            owner.lifecycle.removeObserver(observer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.disposer = null
    }
}
