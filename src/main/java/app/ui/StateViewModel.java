/*
 * ViewModel whose state flow starts as null. The constructor exposes the mutable flow as a
 * read-only StateFlow and at once launches collectChurnState in the viewModelScope. That coroutine
 * lives as long as the ViewModel and is cancelled when the ViewModel is cleared. KEY is computed
 * once, when the class loads.
 */
package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.text.Strings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class StateViewModel extends ViewModel {
    public static final String KEY;
    public final MutableStateFlow state;
    public final StateFlow stateFlow;

    public StateViewModel() {
        MutableStateFlow flow = StateFlowKt.MutableStateFlow(null);
        this.state = flow;
        this.stateFlow = (StateFlow) FlowKt.asStateFlow(flow);
        // The lambda is the coroutine body and receives the continuation that collectChurnState
        // suspends on.
        BuildersKt.launch(ViewModelKt.getViewModelScope((ViewModel) this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> CollectChurnStateKt.collectChurnState(this, completion));
    }

    static {
        byte[] data = new byte[0];
        KEY = Strings.decode(data);
    }
}
