/*
 * Completion callback that drops NotificationUpdater's static expandedJob or collapsedJob
 * reference, chosen by the flag, whatever the throwable holds, so a finished job is no longer
 * kept.
 */
package app.eltario;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClearJobOnCompletion implements Function1 {
    public final boolean expanded;

    public ClearJobOnCompletion(boolean z) {
        this.expanded = z;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        if (this.expanded) {
            NotificationUpdater.expandedJob = null;
        } else {
            NotificationUpdater.collapsedJob = null;
        }
        return Unit.INSTANCE;
    }
}
