/*
 * Click handler with two behaviors chosen by kind. Each resets the adapter to
 * ProgressItem.State.DEFAULT and then notifies the optional action listener: kind 0 calls
 * onFinished, and any other kind calls onSecondaryAction.
 */
package app.ui2;

import android.view.View;

public final class ProgressClickListener implements View.OnClickListener {
    public final int kind;
    public final ProgressItemAdapter adapter;

    public ProgressClickListener(ProgressItemAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ProgressItem.State request = ProgressItem.State.DEFAULT;
                // State is reset before the listener runs, so the callback sees the adapter
                // already in DEFAULT.
                adapter.setState(request);
                ProgressActions.ActionListener listener = adapter.actionListener;
                if (listener != null) {
                    listener.onFinished();
                }
                return;

            default:
                adapter.setState(ProgressItem.State.DEFAULT);
                ProgressActions.ActionListener listener2 = adapter.actionListener;
                if (listener2 != null) {
                    listener2.onSecondaryAction();
                }
                return;
        }
    }
}
