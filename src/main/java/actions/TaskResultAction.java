/*
 * Runs the stored CallbackTask once, with an argument chosen by caseIndex.
 */
package actions;

import codec.PropertyKeys;

import w1.CallbackTask;

import app.text.Strings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TaskResultAction implements Function0 {
    public final int caseIndex;
    public final CallbackTask task;

    /**
     * The task comes first in the parameter list and the case index second, the reverse of the
     * field order.
     */
    public TaskResultAction(CallbackTask callbackTask, int i) {
        this.caseIndex = i;
        this.task = callbackTask;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        CallbackTask callbackTask = this.task;
        // Case 0 passes null; any other value passes the property that PropertyKeys resolves from
        // a decoded string.
        switch (this.caseIndex) {
            case 0:
                callbackTask.executeWith(null);
                return Unit.INSTANCE;
            default:
                callbackTask.executeWith(PropertyKeys.resolve(Strings.decode(new byte[]{})));
                return Unit.INSTANCE;
        }
    }
}
