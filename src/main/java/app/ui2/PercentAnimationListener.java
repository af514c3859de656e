/*
 * Animator listener that acts on completion: it hides labelView, sets valueView to a prefixed
 * resource string, and resizes target to a square sized as a percentage of baseSize.
 */
package app.ui2;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.AppUtils;
import app.text.Strings;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Jostio;

public final class PercentAnimationListener implements Animator.AnimatorListener {
    public final TextView labelView;
    public final TextView valueView;
    public final Jostio binder;
    public final View target;
    public final int baseSize;
    public final int percent;

    public PercentAnimationListener(TextView labelView, TextView valueView, Jostio binder, View target, int baseSize, int percent) {
        this.labelView = labelView;
        this.valueView = valueView;
        this.binder = binder;
        this.target = target;
        this.baseSize = baseSize;
        this.percent = percent;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AppUtils.hide(labelView);
        String s = Strings.decode(new byte[]{11, 89}) + AppUtils.getFormattedString(2131820694);
        valueView.setText(s);
        int index = Jostio.INITIAL_INDEX;
        binder.getClass();
        View view = target;
        // getLayoutParams returns null for a view that has no params, so target must already have
        // them.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        float size = baseSize;
        // Float math avoids integer division down to zero; for example, baseSize 200 and percent
        // 75 give 0.75 * 200 = 150, and the cast truncates any fraction toward zero.
        int value = (int) (percent / 100.0F * size);
        lp.height = value;
        lp.width = value;
        // Changing the params object in place does not trigger a relayout by itself, so
        // requestLayout is needed.
        view.requestLayout();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }

    @Override
    public final void onAnimationStart(Animator animator) {

    }
}
