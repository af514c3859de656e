/*
 * Collects the view model's getEventsA flow only while the fragment's view is at least STARTED,
 * routing each item to TabCollector with index 0.
 */
package app.feed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

class PrimaryFlowCollect(private val tab: DramaListFragment) {

    suspend fun run() {
        val vm = tab.pageViewModel.value
        val flow = vm.getEventsA().flowWithLifecycle(tab.getViewLifecycleOwner().getLifecycle(), Lifecycle.State.STARTED)
        flow.collect(TabCollector(tab, 0))
    }
}
