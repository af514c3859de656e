/*
 * Click listener that passes its bound IxdaTra item to the control view's play callback.
 */
package app.ixdatra;

import android.view.View;

import com.bytedance.sdk.ixdatra.api.IxdaTra;

public final class PlayClickListener implements View.OnClickListener {
    public final int kind;
    public final IxdaTraControlView control;
    /**
     * Captured when the listener is created, so each click reports the item bound at that time,
     * not any item the view shows later.
     */
    public final IxdaTra play;

    public PlayClickListener(IxdaTraControlView control, IxdaTra play, int i) {
        this.kind = i;
        this.control = control;
        this.play = play;
    }

    @Override
    public final void onClick(View view) {
        // Both kinds do the same thing: they invoke control.onPlayClick with the captured item.
        // Kind therefore does not change the outcome.
        switch (kind) {
            case 0:
                {
                    IxdaTraControlView control = this.control;
                    IxdaTra current = this.play;
                    // Reads onPlayClick when the click happens, so replacing it on the control
                    // view affects listeners that already exist.
                    control.onPlayClick.invoke(current);
                }
                break;
            default:
                {
                    IxdaTraControlView control = this.control;
                    IxdaTra current = this.play;
                    control.onPlayClick.invoke(current);
                }
                break;
        }
    }
}
