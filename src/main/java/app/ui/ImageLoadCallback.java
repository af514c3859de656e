/*
 * Kotlin one-argument function that takes a Throwable or null. It clears the stored Glide target
 * through the activity's request manager, cancelling any pending load and releasing its resources,
 * then returns Unit. The throwable is only cast.
 */
package app.ui;

import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageLoadCallback implements Function1 {
    public final StandurroActivity activity;
    public final CallbackWrapper target;

    public ImageLoadCallback(StandurroActivity activity, CallbackWrapper target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable it = (Throwable) obj;
        StandurroActivity activity = this.activity;
        com.bumptech.glide.Glide.with(activity).clear(this.target);
        return Unit.INSTANCE;
    }
}
