/*
 * Touch listener whose selector, fixed at construction, picks one behaviour per event. Selector 0
 * consumes every touch, and 3 gives the view focus without consuming the event. Selectors 1, 2, 4
 * and every other value return whatever the matching library handler decides.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.applovin.impl.adview.b_2;
import com.applovin.impl.v1_2;
import com.inmobi.media.F7;
import com.inmobi.media.Xb;

import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity;

/** Touch listener whose behaviour is picked by {@code selector}. */
public final class TouchHandler implements View.OnTouchListener {
    public final int selector;

    public TouchHandler(int selector) {
        this.selector = selector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.selector) {
            case 0: {
                StandurroCompanion companion = StandurroActivity.Companion;
                return true;
            }
            case 1:
                return b_2.PPOPO(view, event);
            case 2:
                return v1_2.O9OOP(view, event);
            case 3:
                // Focus is requested only when the view lacks it. The break then returns false, so
                // the view's own touch handling still runs.
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                break;
            case 4:
                return F7.a(view, event);
            default:
                return Xb.a(view, event);
        }
        return false;
    }
}
