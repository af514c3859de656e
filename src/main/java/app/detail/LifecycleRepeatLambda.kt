/*
 * Runs UpdateCollectLambda only while the fragment's view lifecycle is at least STARTED.
 */
package app.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleRepeatLambda(private val fragment: HostFragment2) {
    public suspend operator fun invoke() {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        // repeatOnLifecycle cancels the block when the view stops and runs it again on the next
        // start.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            UpdateCollectLambda(fragment).invoke()
        }
    }
}
