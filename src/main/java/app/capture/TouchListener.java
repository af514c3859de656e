/*
 * Touch listener that passes each event and its view to one of four static Y3 methods chosen by
 * opcode, and returns that method's boolean.
 */
package app.capture;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.Y3;

public final class TouchListener implements View.OnTouchListener {
    public final int opcode;
    public final Y3 target;

    public TouchListener(Y3 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        // Android reads this value as whether the listener consumed the touch; true keeps the
        // view's own touch handling from running.
        final boolean result;

        // 0 maps to Y3.a, 1 to Y3.d, 2 to Y3.b, and anything else to Y3.c.
        switch (opcode) {
            case 0:
                result = Y3.a(target, v, e);
                break;
            case 1:
                result = Y3.d(target, v, e);
                break;
            case 2:
                result = Y3.b(target, v, e);
                break;
            default:
                result = Y3.c(target, v, e);
                break;
        }

        return result;
    }
}
