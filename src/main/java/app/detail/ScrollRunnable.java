package app.detail;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListItemBinding2;
import app.ui3.EventViewModel;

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
            case 0:
                ((ListItemBinding2) this.fragment.getBinding()).recyclerView.OO9P9(0);
                break;
            default:
                FeedBaseFragment feed = this.fragment;
                RecyclerView view = ((ListItemBinding2) feed.getBinding()).recyclerView;
                ((EventViewModel) feed.eventModel.getValue()).getClass();
                view.P9P9P(0, 0, false);
                break;
        }
    }
}
