/*
 * Adapts a no-argument function so that each invoke wraps it in a new mode-0 CallbackTask, runs it
 * once and returns Unit.
 */
package w1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackRunner implements Function0 {
    public final Function0 action;

    public CallbackRunner(Function0 action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        new CallbackTask(this.action, 0).execute();
        return Unit.INSTANCE;
    }
}
