/*
 * Zero-argument callback for PageListFragment: selector 0 fetches the fragment-scoped
 * PageSyncViewModel, other values ask it to ensure syncing runs.
 */
package app.coroutine2;

import androidx.lifecycle.ViewModelProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelInitializer implements Function0 {
    public final PageListFragment owner;
    public final int selector;

    public ViewModelInitializer(PageListFragment pageSyncHost, int i) {
        this.selector = i;
        this.owner = pageSyncHost;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                // ViewModelProvider hands back the stored instance for the same owner, creating it
                // only once.
                return (PageSyncViewModel) new ViewModelProvider(owner).get(PageSyncViewModel.class);
            default:
                owner.getViewModel().ensureSyncRunning();
                return Unit.INSTANCE;
        }
    }
}
