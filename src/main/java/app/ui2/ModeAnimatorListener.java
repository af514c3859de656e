/*
 * Animator listener whose behavior is chosen by the mode given at construction and which drives
 * the visibility of a BaseConfigView. Mode 0 hides an Exceleject at the end and then runs its
 * optional onEnd callback. Mode 1 shows an Exceleject at the start, and any other mode shows the
 * animated view of a Defetrack at the start.
 */
package app.ui2;

import android.animation.Animator;

import ad.scene.BaseConfigView;

import app.core.AppUtils;

import fenteren.surgenc.advanndin.irrndou.ratonfus.Defetrack;
import fenteren.surgenc.advanndin.irrndou.ratonfus.Exceleject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ModeAnimatorListener implements Animator.AnimatorListener {
    public final int mode;
    public final BaseConfigView view;

    private final void onIdleEvent(Animator animator) {}

    private final void onRepeatEvent(Animator animator) {}

    private final void onResumeEvent(Animator animator) {}

    private final void onHideEvent(Animator animator) {}

    private final void onStartEvent(Animator animator) {}

    private final void onCancelEvent(Animator animator) {}

    private final void onRestartEvent(Animator animator) {}

    private final void onPauseEvent(Animator animator) {}

    private final void onStopEvent(Animator animator) {}

    /**
     * The view must be an Exceleject for modes 0 and 1 and a Defetrack for any other mode, or the
     * casts in the callbacks throw ClassCastException.
     */
    public ModeAnimatorListener(BaseConfigView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        int current = mode;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                Exceleject exceleject = (Exceleject) view;
                AppUtils.hide(exceleject);
                // onEnd is read after hiding, so the callback runs with the view already hidden;
                // it may be null, in which case nothing is invoked.
                Function0<Unit> onEnd = exceleject.getOnEnd();
                if (onEnd != null) {
                    onEnd.invoke();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        int current = mode;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                // Mode 0 does nothing at start and reacts only at the end.
                break;

            case 1:
                AppUtils.show((Exceleject) view);
                break;

            default:
                AppUtils.show(Defetrack.getAnimatedView((Defetrack) view));
                break;
        }
    }
}
