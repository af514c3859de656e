/*
 * Animator listener that acts only when the animation starts: it fills titleView with a prefixed
 * resource string and makes valueView visible.
 */
package app.ui2;

import android.animation.Animator;
import android.widget.TextView;

import app.core.AppUtils;
import app.text.Strings;

public final class LabelAnimationListener implements Animator.AnimatorListener {
    public final TextView titleView;
    public final TextView valueView;

    public LabelAnimationListener(TextView titleView, TextView valueView) {
        this.titleView = titleView;
        this.valueView = valueView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // The decoded prefix is joined before the formatted string, and the title text is set
        // before valueView is shown, both within the same start callback.
        String s = Strings.decode(new byte[]{11, 89}) + AppUtils.getFormattedString(2131820929);
        titleView.setText(s);
        AppUtils.show(valueView);
    }
}
