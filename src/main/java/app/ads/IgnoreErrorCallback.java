/*
 * Swallows any throwable passed to it and returns Unit, for places that need an error callback but
 * take no action.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback that ignores the throwable it receives.
 */
public final class IgnoreErrorCallback implements Function1<Throwable, Unit> {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();

    @Override
    public final Unit invoke(Throwable ignored) {
        return Unit.INSTANCE;
    }
}
