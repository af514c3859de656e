/*
 * Kotlin one-argument function that forwards its argument to a StandurroActivity. The mode is
 * fixed at construction. Modes 0 and 1 cast the argument to Throwable and call navigateNext; any
 * other mode casts it to String and calls trySetup. Every path returns Unit.
 */
package app.ui;

import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Forwards a result to the activity; {@code mode} picks the handler. */
public final class ActivityCallback implements Function1 {
    public final StandurroActivity activity;
    public final int mode;

    public ActivityCallback(StandurroActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object param) {
        StandurroActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // The cast throws ClassCastException for a non-Throwable argument. The error
                // itself is never examined, so modes 0 and 1 behave the same.
                Throwable error = (Throwable) param;
                StandurroActivity.Companion companion = StandurroActivity.Companion;
                activity.navigateNext();
                return Unit.INSTANCE;
            }
            case 1: {
                Throwable initFail = (Throwable) param;
                StandurroActivity.Companion companion = StandurroActivity.Companion;
                activity.navigateNext();
                return Unit.INSTANCE;
            }
            default: {
                // Casting here only checks the type; the string value is not passed on.
                String value = (String) param;
                StandurroActivity.Companion companion = StandurroActivity.Companion;
                activity.trySetup();
                return Unit.INSTANCE;
            }
        }
    }
}
