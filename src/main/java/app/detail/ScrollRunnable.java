/*
 * Runnable posted to a FeedBaseFragment's RecyclerView that performs a deferred scroll step chosen
 * by kind.
 */
package app.detail;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListItemBinding2;
import mainscreen.MainViewModel;

public final class ScrollRunnable implements Runnable {
    public final int kind;
    public final FeedBaseFragment fragment;

    public ScrollRunnable(FeedBaseFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Posted by ScrollCollector after an instant jump to position 0, so this smooth scroll
            // runs on a later frame once that jump has been laid out.
            case 0:
                ((ListItemBinding2) this.fragment.getBinding()).recyclerView.smoothScrollToPosition(0);
                break;
            default:
                FeedBaseFragment feed = this.fragment;
                RecyclerView view = ((ListItemBinding2) feed.getBinding()).recyclerView;
                ((MainViewModel) feed.getMainViewModel().getValue()).getClass();
                view.smoothScrollBy(0, 0);
                break;
        }
    }
}
