/*
 * Flow that wraps a source flow, which must be a ChannelAdapterFlow. On collection it hands the
 * source a ParsingCollector built from the downstream collector, data source, tag and scope. Mode
 * 0 gives the ParsingCollector mode 0, and any other value gives it mode 1. The source does the
 * emitting; this class only adapts the collector and the return value.
 */
package app.drama2;

import app.flow.ChannelAdapterFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
    public final int mode;

    public final Flow source;
    public final DramaDataSource dataSource;
    public final String tag;
    public final CoroutineScope scope;

    public MappedFlow(Flow flow, DramaDataSource dataSource, String tag, CoroutineScope scope, int mode) {
        this.mode = mode;
        this.source = flow;
        this.dataSource = dataSource;
        this.tag = tag;
        this.scope = scope;
    }

    /**
     * Returns the coroutine-suspended marker when the source's collect suspends, and Unit
     * otherwise, following the suspend-function convention in which the continuation later resumes
     * with the result.
     */
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result2;
        switch (this.mode) {
            case 0:
                // The cast throws ClassCastException if the source passed to the constructor is
                // any other Flow type.
                Object result = ((ChannelAdapterFlow) this.source).collect(new ParsingCollector(flowCollector, this.dataSource, this.tag, this.scope, 0), continuation);
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                return result;
            default:
                result2 = ((ChannelAdapterFlow) this.source).collect(new ParsingCollector(flowCollector, this.dataSource, this.tag, this.scope, 1), continuation);
                if (result2 != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result2 = Unit.INSTANCE;
                }
                break;
        }
        return result2;
    }
}
