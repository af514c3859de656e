/*
 * Holds the pager's page state in a MutableStateFlow that starts at LoadingState and tracks one
 * background job. restartJob cancels the previous job, resets the state to LoadingState and
 * launches PagerLoadLambda on Dispatchers.Default in viewModelScope.
 */
package app.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

public class PagerViewModel : ViewModel() {
    private var job: Job? = null
    
    public val pagesState = MutableStateFlow<Any>(LoadingState.INSTANCE)
    
    fun restartJob() {
        val current = job
        if (current != null) {
            current.cancel()
        }
        // The state is reset before launching, so collectors see LoadingState while the new job
        // runs.
        job = null
        pagesState.value = LoadingState.INSTANCE
        job = viewModelScope.launch(Dispatchers.Default) {
            PagerLoadLambda(this@PagerViewModel).invoke()
        }
    }
    
    // Publishes each remaining count, waiting intervalMillis between steps, then the final state.
    suspend fun countdown(initialCount: Int, intervalMillis: Long) {
        // With initialCount 3 this publishes ErrorState(3), ErrorState(2), ErrorState(1), each
        // held for intervalMillis; with 0 or less the loop is skipped and EmptyState follows at
        // once.
        for (counter in initialCount downTo 1) {
            pagesState.value = ErrorState(counter)
            delay(intervalMillis)
        }
        pagesState.value = EmptyState.INSTANCE
        // Drops the reference so a later restartJob or onCleared does not cancel a finished job.
        job = null
    }

    protected override fun onCleared() {
        var j: Job? = job
        if (j != null) j.cancel()
    }
}
