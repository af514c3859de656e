package app.ui;

import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageLoadCallback implements Function1 {
    public final StandurroActivity activity;
    public final ContinuationDrawableTarget target;

    public ImageLoadCallback(StandurroActivity activity, ContinuationDrawableTarget target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable it = (Throwable) obj;
        StandurroActivity activity = this.activity;
        com.bumptech.glide.PPOPO_2.PPOPO(activity).OP9PP(activity).O9OOO(this.target);
        return Unit.INSTANCE;
    }
}
