/*
 * Animation update listener that, on every frame, passes the stored target and view with the
 * current ValueAnimator to one of two static b1_2 methods picked by the opcode.
 */
package app.capture;

import android.animation.ValueAnimator;
import android.view.View;

import com.inmobi.media.b1_2;
import com.inmobi.media.i8;

public final class AnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int opcode;
    public final i8 target;
    public final View view;

    public AnimatorListener(i8 target, View view, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Only opcode 0 reaches b1_2.a; every other opcode value, such as 1 or -1, goes to b1_2.b.
        switch (opcode) {
            case 0:
                b1_2.a(target, view, animator);
                break;
            default:
                b1_2.b(target, view, animator);
                break;
        }
    }
}
