/*
 * Callback that takes an Integer and runs the bound ActionTask.
 */
package app.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class PageActionHandler implements Function1 {
    public final int kind;
    public final ActionTask task;

    public PageActionHandler(ActionTask task, int i) {
        this.kind = i;
        this.task = task;
    }

    @Override
    public final Object invoke(Object value) {
        ActionTask task = this.task;
        int kind = this.kind;
        ((Integer) value).getClass();
        KProperty[] properties = ContentFragment.propertyRefs;
        // Kinds 0, 1 and every other value all invoke the same task once, so kind does not change
        // the behavior.
        switch (kind) {
            case 0:
                task.invoke();
                break;
            case 1:
                task.invoke();
                break;
            default:
                task.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
