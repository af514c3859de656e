/*
 * Wraps an upstream flow so that every downstream collector is first wrapped in an
 * IxdaTraCollector, whose mode is chosen by the kind fixed at construction. Collection is handed
 * straight to the upstream, so no items pass through this class itself. The upstream must be an
 * AbstractFlow for every kind except 15, which needs a ChannelFlow. The result follows the
 * coroutine convention: the suspension marker is passed back so the caller suspends, and any other
 * result becomes Unit.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.AbstractFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;

/**
 * T is not enforced: collect takes a raw FlowCollector, so the type parameter only records what
 * the wrapped flow emits.
 */
public final class ChannelAdapterFlow<T> implements Flow<T> {
    /**
     * Picks the mode given to the wrapping collector and, for 15, the cast applied to upstream;
     * values outside 0 to 18 go to the default branch.
     */
    public final int kind;
    /**
     * Receives every collection; a value of the wrong type is only caught by the cast in collect,
     * as a ClassCastException.
     */
    public final Flow<T> upstream;

    /**
     * Stores both values without checks, so a bad pairing of flow and kind shows up only when
     * collect runs.
     */
    public ChannelAdapterFlow(Flow<T> flow, int i) {
        this.kind = i;
        this.upstream = flow;
    }

    /**
     * Builds a new wrapping collector on each call, then returns whatever the upstream collect
     * returns, reduced to either the suspension marker or Unit.
     */
    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // the collector mode does not always equal the case number
        switch (kind) {
            // Kinds 0 through 11 pass their own number as the mode, so kind 4 collects through a
            // wrapper in mode 4.
            case 0:
                Object result = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 0), continuation);
                // The identity check against the suspension marker lets a suspended upstream
                // suspend this call too; a finished collection is reported as Unit.
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            case 1:
                Object result2 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 1), continuation);
                return result2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result2 : Unit.INSTANCE;
            case 2:
                Object result3 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 2), continuation);
                return result3 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result3 : Unit.INSTANCE;
            case 3:
                Object result4 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 3), continuation);
                return result4 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result4 : Unit.INSTANCE;
            case 4:
                Object result5 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 4), continuation);
                return result5 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result5 : Unit.INSTANCE;
            case 5:
                Object result6 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 5), continuation);
                return result6 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result6 : Unit.INSTANCE;
            case 6:
                Object result7 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 6), continuation);
                return result7 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result7 : Unit.INSTANCE;
            case 7:
                Object result8 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 7), continuation);
                return result8 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result8 : Unit.INSTANCE;
            case 8:
                Object result9 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 8), continuation);
                return result9 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result9 : Unit.INSTANCE;
            case 9:
                Object result10 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 9), continuation);
                return result10 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result10 : Unit.INSTANCE;
            case 10:
                Object result11 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 10), continuation);
                return result11 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result11 : Unit.INSTANCE;
            case 11:
                Object result12 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 11), continuation);
                return result12 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result12 : Unit.INSTANCE;
            // From kind 12 on, the mode runs ahead: 12 gives 13, 13 gives 15 and 14 gives 16, so
            // this class never produces modes 12 or 14.
            case 12:
                Object result13 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 13), continuation);
                return result13 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result13 : Unit.INSTANCE;
            case 13:
                Object result14 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 15), continuation);
                return result14 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result14 : Unit.INSTANCE;
            case 14:
                Object result15 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 16), continuation);
                return result15 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result15 : Unit.INSTANCE;
            case 15:
                // This is the only branch that casts upstream to ChannelFlow; kind 15 uses mode
                // 17.
                Object result16 = ((ChannelFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 17), continuation);
                return result16 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result16 : Unit.INSTANCE;
            case 16:
                Object result17 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 18), continuation);
                return result17 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result17 : Unit.INSTANCE;
            // Kinds 17 and 18 map to modes 20 and 21, so mode 19 is never used.
            case 17:
                Object result18 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 20), continuation);
                return result18 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result18 : Unit.INSTANCE;
            case 18:
                Object result19 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 21), continuation);
                return result19 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result19 : Unit.INSTANCE;
            // Any kind above 18, or any negative kind, ends here with mode 22, so no kind value is
            // rejected.
            default:
                Object result20 = ((AbstractFlow) this.upstream).collect(new IxdaTraCollector(flowCollector, 22), continuation);
                return result20 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result20 : Unit.INSTANCE;
        }
    }
}
