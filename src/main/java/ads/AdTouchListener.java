/*
 * Routes a view's touch events to one of four static handlers of InMobiAdActivity, chosen by the
 * kind passed at construction, and returns that handler's result as the touch's consumed flag.
 */
package ads;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class AdTouchListener implements View.OnTouchListener {
    public final InMobiAdActivity activity;
    public final int kind;

    public AdTouchListener(InMobiAdActivity inMobiAdActivity, int i) {
        kind = i;
        activity = inMobiAdActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Kind 0, 1 and 2 each select their own handler; any other value, including negatives,
        // falls through to d.
        switch (kind) {
            case 0:
                return InMobiAdActivity.a(activity, view, motionEvent);
            case 1:
                return InMobiAdActivity.b(activity, view, motionEvent);
            case 2:
                return InMobiAdActivity.c(activity, view, motionEvent);
            default:
                return InMobiAdActivity.d(activity, view, motionEvent);
        }
    }
}
