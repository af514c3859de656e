/*
 * Kotlin one-argument callback for PageSyncViewModel, branching on a selector fixed at
 * construction. The completion branch checks whether a throwable arrived and, on success, looks at
 * the view model's loadJob. The event branch publishes progress value 2 and starts background
 * work: polling on a fresh IO scope for PollEvent, or delayLoop on the view model's own scope for
 * LoadEvent, with a completion handler attached. Other events do nothing.
 */
package app.coroutine2;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

import app.data.LoadEvent;
import app.data.PollEvent;
import app.data.UiEvent;
import app.text.Strings;

import java.util.concurrent.locks.Lock;

// Selector 0 handles a job's completion; any other selector handles UI events
public final class PageSyncCallback implements Function1 {
    public final int selector;
    public final PageSyncViewModel viewModel;

    public PageSyncCallback(PageSyncViewModel pageSyncViewModel, int i) {
        this.selector = i;
        this.viewModel = pageSyncViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            // Completion callbacks receive null after a normal finish and the cause otherwise, so
            // th picks the branch.
            case 0:
                Throwable th = (Throwable) obj;
                Lock lock = PageSyncViewModel.syncLock;
                if (th != null) {
                    Strings.decode(new byte[0]);
                    Strings.decode(new byte[0]);
                    th.toString();
                } else {
                    Strings.decode(new byte[0]);
                    Strings.decode(new byte[0]);
                    Job job = this.viewModel.loadJob;
                    // loadJob may be unset, so it is null-checked before the cast to
                    // AbstractCoroutine.
                    if (job != null) {
                        ((AbstractCoroutine) job).isActive();
                    }
                }
                return Unit.INSTANCE;
            default:
                UiEvent event = (UiEvent) obj;
                lock = PageSyncViewModel.syncLock;
                boolean z = event instanceof PollEvent;
                // The same boxed 2 is published for both event kinds.
                Integer state = 2;
                PageSyncViewModel pageSyncViewModel = this.viewModel;
                if (z) {
                    Strings.decode(new byte[0]);
                    Strings.decode(new byte[0]);
                    // LiveData.setValue must run on the main thread, so this branch expects to be
                    // invoked there; progress is published before the job starts.
                    pageSyncViewModel.progressLiveData.setValue(state);
                    // CoroutineScope here creates its own new Job, so this poll is not cancelled
                    // when the view model is cleared.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, c) -> PollJobKt.PollJob(pageSyncViewModel, c));
                } else if (event instanceof LoadEvent) {
                    pageSyncViewModel.syncRequested = true;
                    Strings.decode(new byte[0]);
                    Strings.decode(new byte[0]);
                    Objects.toString(((LoadEvent) event).target);
                    pageSyncViewModel.progressLiveData.setValue(state);
                    // Launched in viewModelScope, so clearing the view model cancels it;
                    // syncRequested was set before this launch.
                    Job job2 = BuildersKt.launch(ViewModelKt.getViewModelScope(pageSyncViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, c) -> DelayLoopKt.delayLoop(pageSyncViewModel, c));
                    kotlinx.serialization.PP_2 handler = new kotlinx.serialization.PP_2(28);
                    job2.invokeOnCompletion(handler);
                }
                return Unit.INSTANCE;
        }
    }
}
