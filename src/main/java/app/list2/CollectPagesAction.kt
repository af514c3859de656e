/*
 * Collects the repository's title state in the view model's scope, passing each value to a
 * StateCollector.
 */
package app.list2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ixdatra.StateCollector

fun PageListViewModel.collectPages() {
    viewModelScope.launch {
        repository.titleState.collect(StateCollector(this@collectPages, 6))
    }
}
