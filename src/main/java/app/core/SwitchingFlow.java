/*
 * Wraps a source Flow, and on each collect sends its values through an IxdaTraCollector around the
 * downstream collector. The mode given at construction picks the integer code for that collector.
 * The source is collected again on every call to collect, so this adds no caching or sharing.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import app.flow.IxdaTraCollector;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SwitchingFlow implements Flow {
    public final Flow source;
    /**
     * Codes for each mode: 0→12, 1→14, 2→19, 3→23. Any other value, negative ones included, gets
     * 24.
     */
    public final int mode;

    public SwitchingFlow(Flow source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // All five branches differ only in the code. A new mode needs a new case here, or it gets
        // the default code 24.
        switch (this.mode) {
            case 0:
                Object result = this.source.collect(new IxdaTraCollector(collector, 12), continuation);
                // Follows the coroutine calling convention: pass on the suspension marker
                // unchanged, so the caller suspends. Otherwise report completion as Unit, whatever
                // the source returned.
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            case 1:
                Object result2 = this.source.collect(new IxdaTraCollector(collector, 14), continuation);
                if (result2 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result2 = Unit.INSTANCE;
                }
                return result2;
            case 2:
                Object result3 = this.source.collect(new IxdaTraCollector(collector, 19), continuation);
                if (result3 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result3 = Unit.INSTANCE;
                }
                return result3;
            case 3:
                Object result4 = this.source.collect(new IxdaTraCollector(collector, 23), continuation);
                if (result4 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result4 = Unit.INSTANCE;
                }
                return result4;
            default:
                Object result5 = this.source.collect(new IxdaTraCollector(collector, 24), continuation);
                if (result5 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result5 = Unit.INSTANCE;
                }
                return result5;
        }
    }
}
