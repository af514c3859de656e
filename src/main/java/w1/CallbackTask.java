/*
 * Holds a callback that execute calls with no argument and executeWith calls with one; each runs
 * it only if it is set and then calls clear, which drops it and invokes any disposer that observe
 * stored.
 */
package w1;

import ui.Disposer;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackTask extends LifecycleBinding {
    public Function callback;
    public final int mode;

    public CallbackTask(Function func, int mode) {
        this.mode = mode;
        this.callback = func;
    }

    public final void executeWith(Object arg) {
        // The stored function must match the call, since a type that does not fit throws
        // ClassCastException before clear runs.
        Function1 callback = (Function1) this.callback;
        if (callback != null) callback.invoke(arg);
        clear();
    }

    @Override
    public final void clear() {
        // Both branches do the same thing: nulling the callback makes later execute calls do
        // nothing, and then any disposer is run.
        switch (this.mode) {
            case 0: {
                this.callback = null;
                Disposer current = disposer;
                if (current != null) current.invoke();
                return;
            }
            default: {
                this.callback = null;
                Disposer current = disposer;
                if (current != null) current.invoke();
                return;
            }
        }
    }

    public final void execute() {
        Function0 callback = (Function0) this.callback;
        if (callback != null) callback.invoke();
        clear();
    }
}
