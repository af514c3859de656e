/*
 * Collects the view model's getEventsB flow only while the fragment's view is at least STARTED,
 * routing each item to TabCollector with index 1.
 */
package app.feed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

class SecondaryFlowCollect(private val tab: DramaListFragment) {

    suspend fun run() {
        val vm = tab.pageViewModel.value
        val flow = vm.getEventsB().flowWithLifecycle(tab.getViewLifecycleOwner().getLifecycle(), Lifecycle.State.STARTED)
        flow.collect(TabCollector(tab, 1))
    }
}
