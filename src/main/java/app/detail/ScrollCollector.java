/*
 * Flow collector for a FeedBaseFragment that ignores the emitted value and reacts by kind. Kind 0
 * scrolls the list back to the top. When the list is far down, it jumps most of the way and lets a
 * posted ScrollRunnable finish with a smooth scroll. Any other kind asks the fragment's scroll
 * handle target to recheck visibility.
 */
package app.detail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListItemBinding2;
import app.core.VisibilityTracker;
import app.drama.BaseNavigator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ScrollCollector implements FlowCollector {
    public final int kind;
    /**
     * Its binding must be a ListItemBinding2 and must still exist when emit runs, or the cast or
     * access fails.
     */
    public final FeedBaseFragment fragment;

    public ScrollCollector(FeedBaseFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The emitted value is never read. Each emission only triggers the action chosen by kind.
        switch (kind) {
            case 0:
                {
                    FeedBaseFragment feed = this.fragment;
                    RecyclerView view = ((ListItemBinding2) feed.getBinding()).recyclerView;
                    androidx.recyclerview.widget.RecyclerView.LayoutManager manager = view.getLayoutManager();
                    LinearLayoutManager linear = null;
                    if (manager instanceof LinearLayoutManager) {
                        linear = (LinearLayoutManager) manager;
                    }
                    // Nothing happens if the RecyclerView has no LayoutManager or one that is not
                    // a LinearLayoutManager.
                    if (linear != null) {
                        // Close to the top: scroll directly; otherwise jump first, then scroll on the next frame.
                        if (linear.findFirstVisibleItemPosition() < 5) {
                            ((ListItemBinding2) feed.getBinding()).recyclerView.smoothScrollToPosition(0);
                        } else {
                            ((ListItemBinding2) feed.getBinding()).recyclerView.scrollToPosition(0);
                            ((ListItemBinding2) feed.getBinding()).recyclerView.post(new ScrollRunnable(feed, 0));
                        }
                    }
                }
                break;
            default:
                {
                    FeedBaseFragment feed = this.fragment;
                    // With no scroll handle set, the emission is skipped. Otherwise its target
                    // must be a VisibilityTracker or the cast throws.
                    BaseNavigator navigator = feed.scrollHandle;
                    if (navigator != null) {
                        Object scroller = navigator.target;
                        ((VisibilityTracker) scroller).checkVisibility();
                    }
                }
                break;
        }
        // Returns Unit directly without suspending, so the continuation is never used.
        return Unit.INSTANCE;
    }
}
