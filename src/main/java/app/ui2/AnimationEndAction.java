/*
 * Animator listener that acts only on completion, handing its host and both stored ints to
 * Defetrack.finishAnimation; start, repeat and cancel do nothing.
 */
package app.ui2;

import android.animation.Animator;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Defetrack;

public final class AnimationEndAction implements Animator.AnimatorListener {
    public final Defetrack host;
    public final int primary;
    public final int secondary;

    public AnimationEndAction(Defetrack defetrack, int primary, int secondary) {
        host = defetrack;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {}

    @Override
    public final void onAnimationEnd(Animator animator) {
        int value = secondary;
        Defetrack.finishAnimation(host, primary, value);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {}

    @Override
    public final void onAnimationStart(Animator animator) {}
}
